/*
 * A presenter for the TV video list, placed between the view, the Navigator and TvVideoViewModel.
 * handleData splits the loaded videos into one featured video for the header and the rest for the
 * list. Clicks are reported through onInteraction before navigation. The presenter holds the view
 * only between onAttach and onDetach, so data handled outside that window is dropped. The
 * interaction-event subscriptions it opens are kept in disposables until onDetach.
 */
package net.welvedor.loudly.tv.ui.video_list

import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.tv.model.VideoModel

class LoudlyTvViewPresenter @Inject constructor(
        private val navigator: Navigator,
        private val viewModel: TvVideoViewModel) {

    /**
     * This is null while detached, and every update to the view checks it first.
     */
    private var view : View? = null
    private var disposables = CompositeDisposable()

    /**
     * This is a no-op by default. Callers assign it to observe clicks, and it fires before
     * navigating.
     */
    var onInteraction: (Interaction) -> Unit = {}

    fun onAttach(loudlyTvView: View) {
        view = loudlyTvView
    }

    fun handleData(data: TvVideos) {
        onDataLoaded(data.videos)
    }

    /**
     * isFeatured defaults to false, so mosaic and see-all navigation report false.
     */
    fun onItemClicked(target: NavigationTarget, isFeatured: Boolean = false) {
        onInteraction(Interaction.LoudlyTvItemClicked(target, isFeatured))
        navigator.navigate(target)
    }

    fun onFeaturedClicked(video: VideoModel) {
        onItemClicked(NavigationTarget.VideoPlayer(
                video.id,
                video.id,
                MediaEntityType.LOUDLY_TV.name
        ), true)
    }

    fun onMosaicClicked() {
        onItemClicked(NavigationTarget.MosaicView)
    }

    fun onSeeAllClicked() {
        // See all emits two events: SeeAllClick, then LoudlyTvItemClicked with MosaicView and
        // false.
        onInteraction(Interaction.SeeAllClick)
        onItemClicked(NavigationTarget.MosaicView)
    }

    private fun onDataLoaded(result: List<VideoModel>) {
        // For example, [A featured, B, C featured, D] puts A in the header and B, D in the list,
        // while C appears in neither.
        view?.let { view ->
            // The first featured video goes to the header, all non-featured ones to the list
            val featured = result.firstOrNull { it.featured }
            val videos = result.filter { !it.featured }

            updateFeaturedUI(featured, view)
            view.updateVideoList(videos)
        }
    }

    private fun updateFeaturedUI(featured: VideoModel?, view: View) {
        featured?.let {
            view.updateFeaturedUI(it)
            view.updateVideoInfo(it)
            // Each featured update adds one more subscription, and all of them stay active until
            // onDetach clears them.
            addInteractionEventSubscription(it.id)
        } ?: view.hideFeaturedVideoUI()
    }

    private fun addInteractionEventSubscription(videoId: String) {
        viewModel.interactionEvents
                .subscribe(
                        Consumer {
                            // On any interaction event this re-reads the video by id and refreshes
                            // the view. If the id is no longer found, nothing happens.
                            viewModel.getVideoById(videoId)?.let { updatedVideo ->
                                view?.updateVideoInfo(updatedVideo)
                            }
                        }
                )
                .addTo(disposables)
    }

    fun onDetach() {
        // clear() disposes the current subscriptions but keeps the composite usable, so a later
        // onAttach can subscribe again.
        disposables.clear()
        view = null
    }

    fun onCommentClicked(video: VideoModel) {
        navigator.navigate(NavigationTarget.VideoComments(
                video.id,
                video.episodeTitle,
                MediaEntityType.LOUDLY_TV.name
        ))
    }

    fun onLikeClicked(videoId: String) {
        // This toggles the like based on the view model's current isLiked. An unknown id does
        // nothing.
        viewModel.getVideoById(videoId)?.let { video ->
            if (video.isLiked) {
                viewModel.unlikeVideo(videoId)
            } else {
                viewModel.likeVideo(videoId)
            }
        }
    }

    fun openHashTag(name: String) {
        navigator.navigate(NavigationTarget.SongsForHashtag(name))
    }

    interface View {
        fun hideFeaturedVideoUI()
        fun updateFeaturedUI(video: VideoModel)
        fun updateVideoList(videos: List<VideoModel>)
        fun updateVideoInfo(model: VideoModel)
    }

    sealed class Interaction {
        class LoudlyTvItemClicked(val target: NavigationTarget, val isFeatured: Boolean) : Interaction()
        object SeeAllClick : Interaction()
    }
}
