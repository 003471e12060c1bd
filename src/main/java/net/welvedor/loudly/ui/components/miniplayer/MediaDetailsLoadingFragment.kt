/*
 * Builds a loading placeholder for media details. invoke creates the fragment and hands a
 * ViewModel holding the given disposable to the inherited factory. onCreateView inflates the
 * shared media-details layout and strips the artist, description and tags views. onViewCreated
 * then paints a gray background and turns the preview image view into a tinted logo.
 * centerVideoViewPreview rewrites the preview's ConstraintLayout constraints, so it needs the view
 * and the context, which exist only after attach and view creation.
 */
package net.welvedor.loudly.ui.components.miniplayer

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.dravalor.android.js.extensions.dpToPx
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_media_details.*
import net.welvedor.loudly.R

class MediaDetailsLoadingFragment: MediaLoadingFragment() {

    companion object {
        /**
         * Called as MediaDetailsLoadingFragment(disposable); the fragment itself takes no
         * constructor arguments, so the disposable travels through the ViewModel.
         */
        operator fun invoke(disposable: Disposable): MediaDetailsLoadingFragment {
            return MediaDetailsLoadingFragment()
                .also { fragment ->
                    val viewModel = ViewModel(
                        disposable = disposable
                    )

                    fragment.viewModelFactory.constant = viewModel
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_media_details, container, false)
            .apply {
                //TODO cleanup: avoiding boilerplate would be nicer
                removeSiblingByID(R.id.mediaDetails_artistPlaylistsRecyclerView)
                // Removing these keeps the preview image view, which onViewCreated reuses for the
                // logo.
                removeSiblingByID(R.id.mediaDetails_artistLabelTextView)
                removeSiblingByID(R.id.mediaDetails_artistImageView)
                removeSiblingByID(R.id.mediaDetails_descriptionTextView)
                removeSiblingByID(R.id.mediaDetails_descriptionLabelTextView)
                removeSiblingByID(R.id.mediaDetails_tagsLabelTextView)
                removeSiblingByID(R.id.mediaDetails_tagsRecyclerView)
            }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.js_med_gray))

        mediaDetails_videoViewPreview
            .apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.logo_loudly_letters)

                val tint = ContextCompat.getColor(context, R.color.js_light_gray)
                ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tint))

                scaleType = ImageView.ScaleType.FIT_START
            }

        centerVideoViewPreview()
    }

    private fun centerVideoViewPreview() {
        // onViewCreated runs after attach, so context is normally non-null here.
        val parentView = this.context
            ?: throw IllegalStateException("Layout setup is only allowed after attach.")
        val previewView = mediaDetails_videoViewPreview

        // ConstraintSet only works on a ConstraintLayout parent, so any other parent fails fast.
        val previewViewParent = previewView.parent as? ConstraintLayout
            ?: throw java.lang.RuntimeException("Centering assumes constraint layout as parent.")

        val iconWidth = parentView.dpToPx(31f)

        val constraintSet = ConstraintSet()
        // Cloning copies all of the parent's current constraints, so applyTo below changes only
        // what is set on the preview.
        constraintSet.clone(previewViewParent)

        constraintSet.constrainHeight(previewView.id, ConstraintSet.WRAP_CONTENT)
        // MATCH_CONSTRAINT lets the width stretch between the start and end margins; for example,
        // a 360 dp parent leaves 298 dp for the logo.
        constraintSet.constrainWidth(previewView.id, ConstraintSet.MATCH_CONSTRAINT)

        constraintSet.centerHorizontallyRtl(
            previewView.id,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            iconWidth,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
            iconWidth,
            0.5f
        )

        constraintSet.applyTo(previewViewParent)
        previewViewParent.requestLayout()
    }

}
