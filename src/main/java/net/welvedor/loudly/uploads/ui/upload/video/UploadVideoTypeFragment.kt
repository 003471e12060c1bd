/*
 * Lets the user pick a video type from four fixed labels or type a custom one, using an
 * UploadMediaViewModel scoped to the parent fragment. onCreate must obtain that view model before
 * onViewCreated uses it. The selection widget's item-selected stream and the last label go to the
 * view model. Its LiveData then show or hide the free-text field and enable the continue button.
 * Continue stores the chosen or typed type as the model's only custom genre and moves on.
 */
package net.welvedor.loudly.uploads.ui.upload.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dravalor.android.js.extensions.setVisibility
import kotlinx.android.synthetic.main.fragment_upload_video_type.view.*
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel

class UploadVideoTypeFragment : Fragment() {

    private lateinit var viewModel: UploadMediaViewModel
    /**
     * Lazy because getString needs an attached context; the order matters, since the last entry is
     * the one retrieveVideoType compares against to read the free-text field.
     */
    private val items by lazy {
        mutableListOf(
            this.getString(R.string.music_video),
            this.getString(R.string.live_concert),
            this.getString(R.string.documentary),
            this.getString(R.string.other)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentFragment?.let {
            // The fragment must be hosted in a parent fragment; otherwise viewModel stays
            // uninitialized and the first access in onViewCreated throws.
            viewModel = ViewModelProviders.of(it).get(UploadMediaViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_upload_video_type, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.videoType_selection.init(items)
        // Passing items.last() tells the view model which selection stands for a custom type.
        viewModel.addOnItemsSelected(
            view.videoType_selection
                .onItemSelected,
            items.last()
        )

        view.videoType_continue.setOnClickListener {
            // Replaces any earlier customGenres with a one-element list.
            viewModel.model.customGenres = listOf(retrieveVideoType())
            viewModel.onNextItemButtonPressed()
        }

        viewModel.otherVideoTypeTextfieldVisibility.observe(viewLifecycleOwner, Observer { isVisible ->
            view.videoType_selectionOther_layout.setVisibility(isVisible)
        })
        viewModel.isContinueButtonDisabled.observe(viewLifecycleOwner, Observer { isDisabled ->
            view.videoType_continue.isEnabled = isDisabled.not()
        })
    }

    // The last item stands for a custom type typed into the free-text field
    private fun retrieveVideoType() =
        if (view!!.videoType_selection.currentSelection == items.last()) {
            // Used as typed, so this can be an empty string if nothing was entered.
            view!!.videoType_selectionOther.text.toString()
        } else
            view!!.videoType_selection.currentSelection
}
