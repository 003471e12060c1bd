/*
 * Wires one video player item to its presenters, so that the discover card, detail actions, user
 * info and linked song views are all fed from one DiscoverCardModelProvider built per item. The
 * shared MediaPlayerPresenter's current media type is read each time initViewItems runs, and it
 * picks whether the user video or the song use case backs that item. The close button, the
 * interaction events and play requests all go back to the same shared presenter. Only the actions
 * layout is faded in once loading finishes.
 */
package net.welvedor.loudly.mediaplayer.ui.player

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.dravalor.android.js.helpers.Navigator
import javax.inject.Inject
import javax.inject.Provider
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.model.SongsRepository
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.model.details.LinkedSongModelProvider
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase
import net.welvedor.loudly.mediaplayer.ui.details.LinkedSongPresenter
import net.welvedor.loudly.mediaplayer.ui.details.LinkedSongViewLayout
import net.welvedor.loudly.mediaplayer.ui.details.VideoDetailsActionsPresenter
import net.welvedor.loudly.mediaplayer.ui.details.VideoDetailsActionsViewItem
import net.welvedor.loudly.mediaplayer.ui.details.userinfo.UserInfoLayout
import net.welvedor.loudly.mediaplayer.ui.details.userinfo.UserInfoPresenter
import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardLayout
import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardModelProvider
import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardPresenter
import net.welvedor.loudly.mediaplayer.ui.discovercard.UserFollowUseCase
import net.welvedor.loudly.mediaplayer.ui.discovercard.VideoLikeUseCase
import net.welvedor.loudly.ui.extensions.fadeIn
import net.welvedor.loudly.videoplayer.model.VideoPlayerModel
import net.welvedor.loudly.videoplayer.ui.VideoViewHolder

/**
 * discoverCardPresenter is a Provider, so get() is called once for each initViewItems call instead
 * of the holder keeping a single presenter field.
 */
@ModuleScope
class MediaViewHolder @Inject constructor(
    private val presenter: MediaPlayerPresenter,
    private val mediaPlayerUseCase: MediaPlayerUseCase<UserVideoModel>,
    private val userSongsRepository: MediaPlayerUseCase<SongMediaModel>,
    private val discoverCardPresenter: Provider<DiscoverCardPresenter>,
    private val followUseCase: UserFollowUseCase,
    private val repository: SongsRepository,
    private val navigator: Navigator,
    private val videoLikeUseCase: VideoLikeUseCase
) : VideoViewHolder {

    override fun getLayoutId() = R.layout.video_player_item

    override fun initViewItems(
        model: VideoPlayerModel,
        itemLayout: View
    ) {
        // isUserVideo is true only for WEB_UPLOAD_VIDEO and SHOUT_OUT. For example, SHOUT_OUT
        // picks mediaPlayerUseCase and any other type picks userSongsRepository. The provider
        // below still receives both use cases separately as well.
        val mediaRepository = if (presenter.currentMediaType.isUserVideo()) mediaPlayerUseCase else userSongsRepository

        val modelProvider =
            DiscoverCardModelProvider(
                model.userId,
                model.mediaKey,
                model.id,
                presenter.currentMediaType,
                mediaRepository,
                mediaPlayerUseCase,
                userSongsRepository,
                followUseCase,
                videoLikeUseCase
            )

        val rootLayout = itemLayout.findViewById<DiscoverCardLayout>(R.id.lvp_dicoverCardLayout)
        // This local presenter shadows the MediaPlayerPresenter field, which is why the close
        // button below uses this.presenter. modelProvider is assigned before injectPresenter so
        // the layout gets a configured presenter.
        val presenter = discoverCardPresenter.get().apply { this.modelProvider = modelProvider }
        rootLayout.injectPresenter(presenter)

        itemLayout.findViewById<VideoDetailsActionsViewItem>(R.id.videoDetailsActionsLayout)
            .injectPresenter(provideVideoDetailsActionsPresenter(modelProvider))

        // Closing is handled by the shared player presenter, not by the card presenter of this
        // item.
        itemLayout.findViewById<ImageButton>(R.id.videoDetailsCloseButton)
            .setOnClickListener(this.presenter.closeButtonCallback)

        val userInfoPresenter = UserInfoPresenter(navigator, modelProvider)
        itemLayout.findViewById<UserInfoLayout>(R.id.lvp_userInfo)
            .injectPresenter(userInfoPresenter)

        // The linked song view builds its own LinkedSongModelProvider from the same key, id and
        // chosen repository, rather than reading the discover card's provider.
        itemLayout.findViewById<LinkedSongViewLayout>(R.id.videoDetailsLinkedSongLayout)
            .injectPresenter(provideLinkedSongPresenter(model.mediaKey, model.id, mediaRepository))

        setupWindowInsetsListener(itemLayout)
    }

    // Drops the discover card's top padding while a bottom system inset is present
    private fun setupWindowInsetsListener(itemLayout: View) {
        // Otherwise the card's current top padding is re-applied. Left, right and bottom are
        // always reset to 0. The insets are returned unchanged, so the listener does not consume
        // them.
        itemLayout.setOnApplyWindowInsetsListener { view, windowInsets ->
            val paddingTop = if (windowInsets.systemWindowInsetBottom > 0) 0 else view.findViewById<DiscoverCardLayout>(
                R.id.lvp_dicoverCardLayout
            ).paddingTop

            view.findViewById<DiscoverCardLayout>(R.id.lvp_dicoverCardLayout).setPadding(0, paddingTop, 0, 0)
            windowInsets
        }
    }

    /**
     * The actions presenter sends its events into the shared presenter's interactionEvents, paired
     * with this item's model provider.
     */
    private fun provideVideoDetailsActionsPresenter(modelProvider: DiscoverCardModelProvider) =
        VideoDetailsActionsPresenter(
            presenter.interactionEvents,
            modelProvider
        )

    private fun provideLinkedSongPresenter(
        mediaKey: String,
        videoId: String,
        mediaRepository: MediaPlayerUseCase<out MediaModel>
    ): LinkedSongPresenter = LinkedSongPresenter(
        LinkedSongModelProvider(mediaKey, videoId, mediaRepository),
        repository,
        navigator
    )


    /**
     * Only the actions layout fades in, over the given duration. The linked song and user info
     * views are left as they are.
     */
    override fun adjustLayoutForHasLoaded(itemLayout: View, duration: Long) {
        itemLayout.findViewById<VideoDetailsActionsViewItem>(R.id.videoDetailsActionsLayout).fadeIn(duration = duration)
    }

    /**
     * Returns the three detail views in a fixed order: actions, linked song, user info. The
     * discover card and the close button are not included.
     */
    override fun videoDetailsItems(itemLayout: View): List<ViewGroup> =
        listOf(
            itemLayout.findViewById<VideoDetailsActionsViewItem>(R.id.videoDetailsActionsLayout),
            itemLayout.findViewById<LinkedSongViewLayout>(R.id.videoDetailsLinkedSongLayout),
            itemLayout.findViewById<UserInfoLayout>(R.id.lvp_userInfo)
        )

    /**
     * Play requests are forwarded by position to the shared player presenter.
     */
    override fun onPlayVideo(position: Int) = presenter.onPlayMedia(position)
}
