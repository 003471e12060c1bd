/*
 * Full-screen fragment that shows a pager of videos opened at the id passed to newInstance, with
 * an injected presenter deciding what the pager shows. In onViewCreated the pager gets the tracker
 * and view holder and the presenter is attached; the presenter then calls back through the
 * VideoDetailsView methods, most of which forward to videoPagerView. Those callbacks dereference
 * view with !!, so they depend on the presenter being attached only between onViewCreated and
 * onDestroyView.
 */
package net.welvedor.loudly.tv.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.navigation.BackButtonPropagation
import com.dravalor.android.js.navigation.nearestPropagator

import dagger.Lazy

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_video_details.view.*

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.tv.R
import net.welvedor.loudly.tv.ui.details.component.GalleryImageViewerFragment
import net.welvedor.loudly.videoplayer.model.VideoPlayerModel

class VideoDetailsFragment : Fragment(), VideoDetailsView, Injectable, BackButtonPropagation.Handler {

    companion object {
        private const val VIDEO_ID_KEY = "videoId"
        /**
         * The id goes into the arguments bundle so it survives fragment re-creation and can be
         * read back in onViewCreated.
         */
        fun newInstance(videoId: String): VideoDetailsFragment {
            val fragment = VideoDetailsFragment()
            val args = Bundle().apply {
                putString(VIDEO_ID_KEY, videoId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var videoDetailsPresenter: VideoDetailsPresenter

    @Inject
    lateinit var tvViewPagerTracker: TvViewPagerTracker

    @Inject
    lateinit var videoViewHolder: LoudlyTvVideoViewHolder

    /**
     * Lazy defers creating the Navigator until the first get(), when comments or a hashtag list is
     * opened.
     */
    @Inject
    lateinit var navigator: Lazy<Navigator>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvViewPagerTracker.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val videoId = arguments?.getString(VIDEO_ID_KEY)
        // Without an id the pager is never wired and the presenter never attached, so none of the
        // player callbacks below are invoked.
        if (videoId != null) {
            view.videoPagerView.injectViewHolder(tvViewPagerTracker, videoViewHolder)
            view.videoPagerView.closeAction = { closeVideo() }
            // The presenter observes LiveData with this fragment as owner, so its updates arrive
            // only while the fragment is at least started.
            videoDetailsPresenter.onAttach(this, videoId)

        }

        // These layout flags draw the content behind the status and navigation bars without hiding
        // the bars themselves.
        view.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }

    override fun preparePlayer(videoList: List<VideoPlayerModel>, videoId: String) {
        view!!.videoPagerView
            .onDataLoaded(videoList, videoId)
    }

    override fun updatePlayerData(videoList: List<VideoPlayerModel>) {
        view!!.videoPagerView.updateVideoList(videoList)
    }

    override fun onCommentsHidden() {
        view!!.videoPagerView.playNextVideoChanged(true)
    }

    private fun onCommentsShown() {
        view!!.videoPagerView.playNextVideoChanged(false)
    }

    override fun onResume() {
        super.onResume()
        tvViewPagerTracker.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so back presses reach this fragment only
        // while it is started.
        nearestPropagator()?.addBackButtonPressedHandler(this)
    }

    override fun onStop() {
        // view is still non-null here because onDestroyView runs after onStop.
        view!!.videoPagerView.toggleVideoPlayback(false)
        nearestPropagator()?.removeBackButtonPressedHandler(this)
        super.onStop()
    }

    override fun openCommentsList(videoId: String, videoName: String) {
        navigator.get().navigate(
            NavigationTarget.VideoComments(
                videoId,
                videoName,
                MediaEntityType.LOUDLY_TV.name,
                R.id.videoDetails_root
            )
        )
        onCommentsShown()
    }

    override fun openImageGalleryViewer(videoId: String, imageId: String) {
        // The gallery replaces the whole details root and is put on the back stack, so the
        // popBackStack in onDidHandleBackButtonPressed returns here; if fragmentManager is null
        // the chain does nothing.
        fragmentManager
            ?.beginTransaction()
            ?.replace(R.id.videoDetails_root, GalleryImageViewerFragment.newInstance(videoId, imageId))
            ?.addToBackStack(null)
            ?.commit()
    }

    override fun openHashTagList(name: String) {
        navigator.get().navigate(NavigationTarget.SongsForHashtag(name))
    }

    override fun playVideoAtPosition(position: Int) {
        view!!.videoPagerView.setCurrentPage(position)
    }

    override fun playNextVideoChanged(playNextVideo: Boolean) {
        view!!.videoPagerView.playNextVideoChanged(playNextVideo)
    }

    override fun closeVideo() {
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching clears the presenter's view reference, so no later event reaches the view!!
        // calls after the view is gone.
        videoDetailsPresenter.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        tvViewPagerTracker.onDestroy()
    }

    override fun onDidHandleBackButtonPressed(): Boolean {
        // The press is always reported as handled, even when the back stack is empty and popping
        // has no effect.
        fragmentManager?.popBackStack()
        return true
    }
}
