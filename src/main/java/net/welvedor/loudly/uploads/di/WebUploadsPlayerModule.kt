/*
 * Wires the dependencies of the web uploads player fragment: analytics and the viewed user's id
 * come from the fragment itself, trackers are built on top of them, and video and song use cases
 * are assembled from view models, repositories and event sources. The two use cases and the like
 * use case are ModuleScope, so the fragment's component reuses one of each, while the other
 * bindings are created anew on each request.
 */
package net.welvedor.loudly.uploads.di

import com.dravalor.android.js.helpers.SessionInfoHolder

import dagger.Lazy
import dagger.Module
import dagger.Provides

import javax.inject.Named

import net.welvedor.interactions.SharedVideoLikeUseCase
import net.welvedor.loudly.analyticstracking.AnalyticsService
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker
import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.mediaplayer.model.MediaRepository
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel
import net.welvedor.loudly.uploads.model.WebUploadsRepository
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase
import net.welvedor.loudly.uploads.ui.WebUploadsPlayerFragment
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel

@Module
class WebUploadsPlayerModule {
    /**
     * Nullable, because it passes on whatever the fragment's analytics property holds.
     */
    @Provides
    fun provideAnalyticsService(fragment: WebUploadsPlayerFragment): AnalyticsService? =
        fragment.analytics

    /**
     * The UserId qualifier keeps this nullable String apart from any other String binding in the
     * graph.
     */
    @Provides
    @Named("UserId")
    fun provideCurrentUserId(fragment: WebUploadsPlayerFragment): String? = fragment.userId

    /**
     * Dagger Lazy defers reading the fragment's values: userId is fetched on the first
     * isSessionUser call and then cached, while sessionInfo.userId is read again on every call.
     */
    @Provides
    fun provideMediaPlayerTracker(
        analyticsService: Lazy<AnalyticsService>,
        sessionInfo: SessionInfoHolder,
        @Named("UserId") userId: Lazy<String?>
    ): MediaPlayerTracker =
        MediaPlayerTracker(
            type = MediaPlayerTracker.Type.Video,
            isSessionUser = { userId.get() == sessionInfo.userId },
            analytics = analyticsService.get()
        )

    /**
     * Unscoped, so every request gets a new VideoPlayerTracker wrapping a freshly built
     * MediaPlayerTracker.
     */
    @Provides
    fun provideVideoPlayerTracker(mediaPlayerTracker: MediaPlayerTracker): VideoPlayerTracker =
        VideoPlayerTracker(mediaPlayerTracker)

    /**
     * Returns the video MediaPlayerUseCase rather than a repository; the song provider below
     * mirrors it with SongMediaModel types.
     */
    @Provides
    @ModuleScope
    fun provideUserVideoRepository(
        viewModel: WebUploadVideoViewModel,
        repository: WebUploadsRepository<UserVideoModel>,
        interactionEvents: MediaPlayerInteractionEvents,
        eventForwarder: DiscoverCardEventForwarder
    ): MediaPlayerUseCase<UserVideoModel> =
        MediaPlayerUseCase(
            viewModel = viewModel,
            repository = repository,
            interactionEvents = interactionEvents,
            discoverCardEventsForwarder = eventForwarder,
        )

    @Provides
    @ModuleScope
    fun provideUserSongRepository(
        viewModel: WebUploadSongViewModel,
        repository: WebUploadsRepository<SongMediaModel>,
        interactionEvents: MediaPlayerInteractionEvents,
        eventForwarder: DiscoverCardEventForwarder
    ): MediaPlayerUseCase<SongMediaModel> =
        MediaPlayerUseCase(
            viewModel = viewModel,
            repository = repository,
            interactionEvents = interactionEvents,
            discoverCardEventsForwarder = eventForwarder,
        )

    /**
     * Exposes the web uploads repository under the generic MediaRepository type, so consumers
     * asking for that interface receive this same object.
     */
    @Provides
    fun provideVideoRepository(
        repository: WebUploadsRepository<UserVideoModel>
    ): MediaRepository<UserVideoModel> = repository

    @Provides
    fun provideSongRepository(
        repository: WebUploadsRepository<SongMediaModel>
    ): MediaRepository<SongMediaModel> = repository

    /**
     * Binds the web uploads like use case as the SharedVideoLikeUseCase, held once per player
     * fragment component.
     */
    @Provides
    @ModuleScope
    fun provideSharedVideoLikeUseCase(likeUseCase: WebUploadsVideoLikeUseCase): SharedVideoLikeUseCase = likeUseCase
}
