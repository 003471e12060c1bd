/*
 * Builds each screen's view model by hand from its repositories and use cases, under a string
 * qualifier that ViewModelBuilder reads to put the instance into the view model map. Each provider
 * passes its Dagger-supplied dependencies straight into the view model constructor, and one of
 * them first downcasts the shared InteractionEvents binding. The qualifier strings are the only
 * link between a provider here and its binding there, so they must stay identical on both sides.
 */
package net.welvedor.loudly.di

import com.dravalor.android.js.helpers.Navigator

import dagger.Module
import dagger.Provides

import javax.inject.Named

import net.welvedor.interactions.SessionFollowUseCase
import net.welvedor.interactions.SessionUseCasesProvider
import net.welvedor.loudly.comment.network.UserRepository
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel
import net.welvedor.loudly.tv.network.TvRepository
import net.welvedor.loudly.tv.ui.video_list.LikeUseCase
import net.welvedor.loudly.tv.ui.video_list.TvCommentInteractionEvents
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel
import net.welvedor.loudly.ui.components.InteractionEvents
import net.welvedor.loudly.ui.components.discover.network.HashTagSongsRepository
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase
import net.welvedor.loudly.uploads.model.WebUploadsRepository
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase
import net.welvedor.loudly.uploads.network.SongListRepository
import net.welvedor.loudly.uploads.network.VideoListRepository
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel

/**
 * None of the providers carries a scope annotation, so each request for a qualified view model
 * runs its method again and constructs a fresh instance.
 */
@Module
class NamedViewModelsModule  {

    /**
     * The "ViewModelFactory" qualifier is what bindTvVideoViewModel asks for, so an unqualified
     * TvVideoViewModel request would not match this method.
     */
    @Provides
    @Named("ViewModelFactory")
    fun provideTvVideoViewModelTv(repository: TvRepository, likeUseCase: LikeUseCase, interactionEvents: InteractionEvents): TvVideoViewModel{
        // Requires the single InteractionEvents binding to also implement
        // TvCommentInteractionEvents; otherwise this cast throws ClassCastException when the view
        // model is built.
        return TvVideoViewModel(repository, likeUseCase, interactionEvents as TvCommentInteractionEvents)
    }

    @Provides
    @Named("UserUploads")
    fun provideWebUploadVideoViewModel(repository: VideoListRepository,
                                       videoUploadingUseCase: VideoUploadingUseCase,
                                       webUploadLikeUseCase: WebUploadsVideoLikeUseCase,
                                       sessionUseCasesProvider: SessionUseCasesProvider
    ) = WebUploadVideoViewModel(
        repository,
        videoUploadingUseCase,
        webUploadLikeUseCase,
        sessionUseCasesProvider
    )

    /**
     * Dagger matches the full generic type, so a binding for exactly
     * WebUploadsRepository<SongMediaModel>, not just any WebUploadsRepository, must exist in the
     * graph.
     */
    @Provides
    @Named("UserSongsUploads")
    fun provideWebUploadSongViewModel(repository: WebUploadsRepository<SongMediaModel>,
                                      sessionFollowUseCase: SessionFollowUseCase,
                                      videoLikeUseCase: WebUploadsVideoLikeUseCase
    ) = WebUploadSongViewModel(
        repository,
        videoLikeUseCase = videoLikeUseCase,
        sessionFollowUseCase = sessionFollowUseCase
    )

    @Provides
    @Named("MediaList")
    fun provideMediaListViewModel(
        repository: VideoListRepository,
        webUploadLikeUseCase: WebUploadsVideoLikeUseCase,
        sessionUseCasesProvider: SessionUseCasesProvider
    ) = MediaListViewModel(
        repository,
        webUploadLikeUseCase = webUploadLikeUseCase,
        sessionUseCasesProvider = sessionUseCasesProvider
    )

    /**
     * All arguments are passed by name, so the parameter order here is free to differ from the
     * constructor's.
     */
    @Provides
    @Named("SongsList")
    fun provideSongsListViewModel(repository: HashTagSongsRepository,sessionFollowUseCase: SessionFollowUseCase, videoLikeUseCase: WebUploadsVideoLikeUseCase, navigator: Navigator) = SongsListViewModel(
        sessionFollowUseCase = sessionFollowUseCase,
        videoLikeUseCase = videoLikeUseCase,
        repository = repository,
        navigator = navigator
    )

    @Provides
    @Named("SelectSongsList")
    fun provideSelectSongsListViewModel(
        repository: SongListRepository,
        webUploadLikeUseCase: WebUploadsVideoLikeUseCase,
        sessionUseCasesProvider: SessionUseCasesProvider
    ) = SelectSongListViewModel(
        repository,
        webUploadLikeUseCase = webUploadLikeUseCase,
        sessionUseCasesProvider = sessionUseCasesProvider
    )

    @Provides
    @Named("UserProfile")
    fun provideUserProfileViewModel(userRepository: UserRepository) = UserProfileViewModel(userRepository)

}
