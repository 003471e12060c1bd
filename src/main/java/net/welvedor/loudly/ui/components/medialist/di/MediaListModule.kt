/*
 * Binds the data layer for a media list subcomponent. The list type comes from the fragment. The
 * song and video use cases are each built from a view model, a repository, interaction events and
 * an event forwarder. The concrete repositories and the like use case are also exposed under their
 * interface types, so consumers can depend on the abstractions. Every binding is module-scoped, so
 * one instance is shared within each fragment's subcomponent.
 */
package net.welvedor.loudly.ui.components.medialist.di

import dagger.Module
import dagger.Provides

import net.welvedor.interactions.SharedVideoLikeUseCase
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.mediaplayer.model.MediaRepository
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.model.UserVideoModel
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel
import net.welvedor.loudly.ui.components.medialist.MediaListFragment
import net.welvedor.loudly.uploads.model.WebUploadsRepository
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase
import net.welvedor.loudly.uploads.network.VideoListRepository
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel

@Module
class MediaListModule {
    @Provides
    @ModuleScope
    fun provideListType(fragment: MediaListFragment): String {
        return fragment.listType
    }

    @Provides
    @ModuleScope
    fun provideUserSongRepository(viewModel: WebUploadSongViewModel,
                                  repository: WebUploadsRepository<SongMediaModel>,
                                  interactionEvents: MediaPlayerInteractionEvents,
                                  eventForwarder: DiscoverCardEventForwarder
    ): MediaPlayerUseCase<SongMediaModel> {
        return MediaPlayerUseCase(viewModel, repository, interactionEvents, eventForwarder)
    }

    @Provides
    @ModuleScope
    fun provideSongRepository(repository: WebUploadsRepository<SongMediaModel>): MediaRepository<SongMediaModel> {
        return repository
    }

    @Provides
    @ModuleScope
    fun provideUserVideoRepository(viewModel: MediaListViewModel,
                                   repository: VideoListRepository,
                                   interactionEvents: MediaPlayerInteractionEvents,
                                   eventForwarder: DiscoverCardEventForwarder
    ): MediaPlayerUseCase<UserVideoModel> {
        return MediaPlayerUseCase(viewModel, repository, interactionEvents, eventForwarder)
    }

    @Provides
    @ModuleScope
    fun provideVideoRepository(repository: VideoListRepository): MediaRepository<UserVideoModel> {
        return repository
    }


    @Provides
    @ModuleScope
    fun provideSharedVideoLikeUseCase(likeUseCase: WebUploadsVideoLikeUseCase): SharedVideoLikeUseCase {
        return likeUseCase
    }
}
