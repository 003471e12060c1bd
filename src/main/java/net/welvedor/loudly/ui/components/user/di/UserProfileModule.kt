/*
 * Wires the user profile screen's dependencies, starting from the fragment's user id. Song and
 * video media player use cases are each built from a view model, a repository, the shared
 * interaction events and the card event forwarder. The concrete repositories and the video like
 * use case are rebound to their general types, so consumers can ask for the interface. Every
 * binding is module-scoped, so one instance serves each fragment subcomponent.
 */
package net.welvedor.loudly.ui.components.user.di

import dagger.Module
import dagger.Provides
import javax.inject.Named
import net.welvedor.interactions.SharedVideoLikeUseCase
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.mediaplayer.model.MediaRepository
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel
import net.welvedor.loudly.ui.components.user.UserProfileFragment
import net.welvedor.loudly.uploads.model.WebUploadsRepository
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase
import net.welvedor.loudly.uploads.network.VideoListRepository
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel

@Module
class UserProfileModule {

    @Provides
    @ModuleScope
    fun provideUserId(fragment: UserProfileFragment): String = fragment.userId

    /**
     * This string is also the user id. The MEDIA_ID qualifier keeps it apart from the unqualified
     * String binding above, which has the same type.
     */
    @Provides
    @Named("MEDIA_ID")
    @ModuleScope
    fun provideMediaId(fragment: UserProfileFragment): String = fragment.userId

    /**
     * Despite the name, this yields a song player use case rather than a repository. It draws
     * songs from the web uploads song repository.
     */
    @Provides
    @ModuleScope
    fun provideUserSongRepository(
        viewModel: WebUploadSongViewModel,
        repository: WebUploadsRepository<SongMediaModel>,
        interactionEvents: MediaPlayerInteractionEvents,
        eventForwarder: DiscoverCardEventForwarder
    ): MediaPlayerUseCase<SongMediaModel> {
        return MediaPlayerUseCase(viewModel, repository, interactionEvents, eventForwarder)
    }

    /**
     * Builds the same use case for user videos, backed by the video list repository and the media
     * list view model.
     */
    @Provides
    @ModuleScope
    fun provideUserVideoRepository(
        viewModel: MediaListViewModel,
        repository: VideoListRepository,
        interactionEvents: MediaPlayerInteractionEvents,
        eventForwarder: DiscoverCardEventForwarder
    ): MediaPlayerUseCase<UserVideoModel> {
        return MediaPlayerUseCase(viewModel, repository, interactionEvents, eventForwarder)
    }

    /**
     * Exposes the same repository instance under its MediaRepository type, so no second repository
     * is created.
     */
    @Provides
    @ModuleScope
    fun provideSongRepository(repository: WebUploadsRepository<SongMediaModel>): MediaRepository<SongMediaModel> = repository

    @Provides
    @ModuleScope
    fun provideVideoRepository(repository: VideoListRepository): MediaRepository<UserVideoModel> = repository

    @Provides
    @ModuleScope
    fun provideSharedVideoLikeUseCase(likeUseCase: WebUploadsVideoLikeUseCase): SharedVideoLikeUseCase = likeUseCase
}
