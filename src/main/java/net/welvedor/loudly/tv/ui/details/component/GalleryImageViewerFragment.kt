/*
 * Shows a pager over one video's assets, opened at a chosen image, with a close button that goes
 * back. The video and image ids are stored in the arguments by newInstance and read lazily. The
 * view model and card actions are injected. After the view is created, the fragment looks up the
 * video, fills the pager with its assets, picks the starting page and reports later page changes
 * to the card actions.
 */
package net.welvedor.loudly.tv.ui.details.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import javax.inject.Inject

import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.model.VideoAssetModel
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel

class GalleryImageViewerFragment : Fragment(), Injectable {

    companion object {
        private const val IMAGE_ID_KEY = "imageId"
        private const val VIDEO_ID_KEY = "videoId"

        /**
         * Both ids are stored in the arguments bundle, so they are kept when the fragment is
         * recreated.
         */
        fun newInstance(videoId: String, imageId: String): GalleryImageViewerFragment {
            return GalleryImageViewerFragment().apply {
                this.arguments = Bundle().apply {
                    putString(VIDEO_ID_KEY, videoId)
                    putString(IMAGE_ID_KEY, imageId)
                }
            }
        }
    }

    @Inject
    lateinit var discoverCardActions: DiscoverCardActions

    @Inject
    lateinit var viewModel: TvVideoViewModel

    private val imageId: String? by lazy { this.arguments?.getString(IMAGE_ID_KEY) }
    private val videoId: String? by lazy { this.arguments?.getString(VIDEO_ID_KEY) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gallery_viewer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initCloseButton()

        // If the id or the video is missing, the pager gets no adapter and only the close button
        // works.
        videoId?.let {
            viewModel.getVideoById(it)?.let { video ->
                initPager(video.assets)
            }
        }
    }

    private fun initCloseButton() {
        requireView().findViewById<ImageButton>(R.id.imageViewer_closeButton)
            .setOnClickListener {
                activity?.onBackPressed()
            }
    }

    private fun initPager(items: List<VideoAssetModel>) {
        val imagePagerAdapter = GalleryImageViewerAdapter()
        imagePagerAdapter.setItems(items)
        requireView().findViewById<ViewPager>(R.id.imageViewer_pager).adapter = imagePagerAdapter

        selectImagePage(items)
    }

    private fun selectImagePage(items: List<VideoAssetModel>) {
        // Falls back to the first page when the requested image is not in the list
        var selectedPage = items.indexOfFirst { it.assetUrl == imageId }
        // imageId is compared with each asset's URL. A match at the third asset gives page 2. No
        // match gives -1, which becomes page 0.
        if (selectedPage < 0) {
            selectedPage = 0
        }
        requireView().findViewById<ViewPager>(R.id.imageViewer_pager).setCurrentItem(selectedPage, true)
        // The listener is added after the jump above, so it reports only the page changes that
        // come after it.
        requireView().findViewById<ViewPager>(R.id.imageViewer_pager)
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    discoverCardActions.onGalleryItemShow(position)
                }
            })
    }
}
