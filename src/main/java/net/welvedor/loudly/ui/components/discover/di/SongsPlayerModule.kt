/*
 * Supplies the player fragment's dependencies. It takes the fragment itself as the seed. Analytics
 * and the current user id are read from that fragment and fed into a video-type media tracker,
 * which a video tracker then wraps. Two media player use cases are assembled, one for hashtag
 * songs and one for uploaded user videos, each from a view model, a repository, the interaction
 * events and the card event forwarder. The concrete repositories and the like use case are also
 * bound under their general types, so requests for those types get these objects.
 */
package net.welvedor.loudly.ui.components.discover.di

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
import net.welvedor.loudly.ui.components.discover.SongsPlayerFragment
import net.welvedor.loudly.ui.components.discover.network.HashTagSongsRepository
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel
import net.welvedor.loudly.uploads.model.WebUploadsRepository
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel

@Module
class SongsPlayerModule {
    /**
     * The value is whatever the fragment's analytics extension returns, and it may be null.
     */
    @Provides
    fun provideAnalyticsService(fragment: SongsPlayerFragment): AnalyticsService? {
        return fragment.analytics
    }

    /**
     * The qualifier separates this String from other String bindings in the graph. Consumers must
     * request it with the same name.
     */
    @Provides
    @Named("UserId")
    @Suppress("unused")
    fun provideCurrentUserId(fragment: SongsPlayerFragment): String? {
        return fragment.userId
    }

    /**
     * analyticsService.get() runs at once, so the service is resolved when the tracker is built.
     * The user id is resolved lazily, on the first call of the predicate. The predicate is true
     * only when that id equals the session holder's current user id. It is evaluated again on each
     * call, so it follows changes to sessionInfo.userId.
     */
    @Provides
    fun provideMediaPlayerTracker(analyticsService: Lazy<AnalyticsService>,
                                  sessionInfo: SessionInfoHolder,
                                  @Named("UserId") userId: Lazy<String?>): MediaPlayerTracker {
        return MediaPlayerTracker(MediaPlayerTracker.Type.Video,
            { userId.get() == sessionInfo.userId },
            analyticsService.get()
        )
    }

    /**
     * Not scoped, so each injection site gets a new wrapper around a new MediaPlayerTracker.
     */
    @Provides
    fun provideVideoPlayerTracker(mediaPlayerTracker: MediaPlayerTracker): VideoPlayerTracker {
        return VideoPlayerTracker(mediaPlayerTracker)
    }

    /**
     * Despite its name, this returns the song use case. It combines the song list view model with
     * the hashtag repository, so player actions and list data share one view model.
     */
    @Provides
    @ModuleScope
    fun provideUserSongRepository(viewModel: SongsListViewModel,
                                  repository: HashTagSongsRepository,
                                  interactionEvents: MediaPlayerInteractionEvents,
                                  eventForwarder: DiscoverCardEventForwarder): MediaPlayerUseCase<SongMediaModel> {
        return MediaPlayerUseCase(viewModel, repository, interactionEvents, eventForwarder)
    }

    /**
     * Binds the hashtag repository under the generic MediaRepository type for song models.
     */
    @Provides
    @ModuleScope
    fun provideSongRepository(repository: HashTagSongsRepository): MediaRepository<SongMediaModel> {
        return repository
    }

    /**
     * Despite its name, this returns the video use case. It is the user-video counterpart of the
     * song use case and is built from the upload view model and repository.
     */
    @Provides
    @ModuleScope
    fun provideUserVideoRepository(viewModel: WebUploadVideoViewModel,
                                   repository: WebUploadsRepository<UserVideoModel>,
                                   interactionEvents: MediaPlayerInteractionEvents,
                                   eventForwarder: DiscoverCardEventForwarder): MediaPlayerUseCase<UserVideoModel> {
        return MediaPlayerUseCase(viewModel, repository, interactionEvents, eventForwarder)
    }

    @Provides
    @ModuleScope
    fun provideVideoRepository(repository: WebUploadsRepository<UserVideoModel>): MediaRepository<UserVideoModel> {
        return repository
    }

    /**
     * Binds the uploads like use case under the shared interface.
     */
    @Provides
    @ModuleScope
    fun provideSharedVideoLikeUseCase(likeUseCase: WebUploadsVideoLikeUseCase): SharedVideoLikeUseCase {
        return likeUseCase
    }
}
