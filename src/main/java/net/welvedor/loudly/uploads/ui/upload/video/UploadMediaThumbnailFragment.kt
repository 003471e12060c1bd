/*
 * Lets the user choose a thumbnail image for a media upload and then starts the upload. It shares
 * an UploadMediaViewModel scoped to its parent fragment, reading the media type, path and image
 * settings from its model and writing the chosen thumbnail back into it. An image can come from
 * the injected BitmapResolver during setup or from ImageFilePicker after activity and permission
 * results. Both sources feed displayImage, which updates the view, stores the URI and enables
 * Continue. Continue resolves a file name from the media path and passes it to startMediaUpload,
 * which queues the upload and dismisses the modal.
 */
package net.welvedor.loudly.uploads.ui.upload.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.dravalor.android.js.extensions.dimenToPixel
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.navigation.modalPresenter

import javax.inject.Inject

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.uploads.extensions.imageSize
import net.welvedor.loudly.uploads.helpers.uploadvideo.BitmapResolver
import net.welvedor.loudly.uploads.helpers.uploadvideo.ImageFilePicker
import net.welvedor.loudly.uploads.helpers.uploadvideo.UploadFilePathResolver
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel
import net.welvedor.loudly.uploads.ui.upload.viewmodel.toUserVideoModel

class UploadMediaThumbnailFragment : Fragment(), Injectable {

    companion object {

        /**
         * These argument keys are shared by newInstance and initUI, so both must use the same
         * constant for a text to reach its view.
         */
        private const val CONTINUE_BUTTON_TEXT = "title_header"
        private const val HEADER_TEXT = "header_text"

        /**
         * The texts go into the arguments Bundle so the framework restores them when it recreates
         * the fragment.
         */
        fun newInstance(continueButtonText: String, headerText: String): UploadMediaThumbnailFragment {
            val fragment = UploadMediaThumbnailFragment()

            val bundle = Bundle()

            bundle.putString(CONTINUE_BUTTON_TEXT, continueButtonText)
            bundle.putString(HEADER_TEXT, headerText)

            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var resolver: BitmapResolver

    @Inject
    lateinit var videoUploadingUseCase: VideoUploadingUseCase

    private lateinit var viewModel: UploadMediaViewModel

    /**
     * The lazy block reads viewModel on first use. That first use is a click or a result callback,
     * which runs after onCreate has assigned viewModel.
     */
    private val imageFilePicker: ImageFilePicker by lazy {
        ImageFilePicker(this, viewModel.model.imageType, viewModel.model.aspectRatio)
    }

    private val filePathResolver: UploadFilePathResolver by lazy {
        UploadFilePathResolver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment must be hosted in a parent fragment. Without one, viewModel stays
        // unassigned and every later access throws UninitializedPropertyAccessException.
        parentFragment?.let {
            viewModel = ViewModelProviders.of(it).get(UploadMediaViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_upload_media_thumbnail, container, false)

    /**
     * The helpers below use view!!, which is set by the time onViewCreated runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addOnClickListeners()
        initThumbnailSize()
        adjustUIForType()
        initUI(view.context)
    }

    /**
     * For WEB_UPLOAD_SONG the upload-artwork prompt is shown and the custom-artwork link is
     * hidden. Other types only show the link and leave the prompt as the layout defines it.
     */
    private fun adjustUIForType() =
            when (viewModel.model.type) {
                MediaEntityType.WEB_UPLOAD_SONG -> {
                    view!!.findViewById<TextView>(R.id.mediaThumbnail_uploadArtwork)
                            .setVisibility(true)
                    view!!.findViewById<TextView>(R.id.mediaThumbnail_pickCustomArtwork)
                            .setVisibility(false)
                }
                else -> view!!.findViewById<TextView>(R.id.mediaThumbnail_pickCustomArtwork)
                        .setVisibility(true)
            }

    private fun addOnClickListeners() {

        view!!.findViewById<ImageView>(R.id.mediaThumbnail_image)
                .setOnClickListener { imageFilePicker.showImageSelectionDialog() }

        view!!.findViewById<TextView>(R.id.mediaThumbnail_pickCustomArtwork)
                .setOnClickListener { imageFilePicker.showImageSelectionDialog() }

        // filePathResolver receives the media path and a context, and calls startMediaUpload back
        // with the resolved name.
        view!!.findViewById<Button>(R.id.mediaThumbnail_continue)
                .setOnClickListener { filePathResolver.getFilename(viewModel.model.mediaPath, it.context, ::startMediaUpload) }
    }

    internal fun startMediaUpload(fileUrl: String) {

        // Continue is disabled before queuing, so another tap cannot add the same upload a second
        // time.
        view!!.findViewById<Button>(R.id.mediaThumbnail_continue).isEnabled = false

        videoUploadingUseCase.addUserUploadVideo(viewModel.model.toUserVideoModel(fileUrl))

        modalPresenter
                ?.dismissModalFragment()
    }

    /**
     * Both values of the view model's size pair go through dimenToPixel to become width and
     * height. requestLayout then applies the changed params.
     */
    private fun initThumbnailSize() = view!!.findViewById<ImageView>(R.id.mediaThumbnail_image).let { image ->
        val size = viewModel.imageSize()

        image.layoutParams.width =
                image.context
                        .dimenToPixel(size.first)

        image.layoutParams.height =
                image.context
                        .dimenToPixel(size.second)

        image.requestLayout()

        // Bound to the view's lifecycle, so a recreated view replaces the old observer.
        viewModel.isContinueButtonDisabled.observe(viewLifecycleOwner, Observer {
            // A true value disables Continue and a false value enables it.
            view!!.findViewById<Button>(R.id.mediaThumbnail_continue).isEnabled = !it
        })
    }

    private fun initUI(context: Context) {
        // The resolver delivers its result through displayImage, the same path the picker uses, so
        // either source ends in the same state.
        resolver.loadBitmap(context, ::displayImage)

        val customArtworkText = getString(R.string.use_your_own_artwork_capitalized)

        view!!.findViewById<TextView>(R.id.mediaThumbnail_pickCustomArtwork).let {

            val spannable = SpannableString(customArtworkText)
            // The underline covers the whole text, from offset 0 to its length.
            spannable.setSpan(UnderlineSpan(),
                    0, customArtworkText.length, 0)

            it.text = spannable
        }

        // If the arguments or a key are missing, the layout's own text stays.
        arguments?.let { args ->
            args.getString(CONTINUE_BUTTON_TEXT)
                    ?.let {
                        view!!.findViewById<Button>(R.id.mediaThumbnail_continue).text = it
                    }

            args.getString(HEADER_TEXT)
                    ?.let {
                        view!!.findViewById<TextView>(R.id.mediaThumbnail_header).text = it
                    }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // displayImage is passed as the callback for whichever image the picker returns.
        imageFilePicker.onActivityResult(requestCode, resultCode, data, ::displayImage)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imageFilePicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs in onDestroy rather than onDestroyView, so it happens once per fragment
        // instance, not once per view.
        resolver.onDestroy()
    }

    /**
     * The URI is stored on the shared model that startMediaUpload later converts. Glide.with(this)
     * ties the load to this fragment's lifecycle.
     */
    private fun displayImage(image: Uri) {
        view!!.findViewById<TextView>(R.id.mediaThumbnail_uploadArtwork)
                .setVisibility(false)

        view!!.findViewById<ImageView>(R.id.mediaThumbnail_addPhoto)
               .setVisibility(true)

        viewModel.enableContinueButton()
        viewModel.model.thumbnailPath = image

        Glide.with(this)
                .load(image)
                .into(view!!.findViewById<ImageView>(R.id.mediaThumbnail_image))
    }
}
