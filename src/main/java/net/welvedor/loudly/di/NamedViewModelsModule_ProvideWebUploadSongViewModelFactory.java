/*
 * Produces WebUploadSongViewModel for the graph by giving
 * NamedViewModelsModule.provideWebUploadSongViewModel three dependencies: a web uploads repository
 * typed to SongMediaModel, a follow use case and a video like use case. The module and providers
 * are stored at construction, and nothing is resolved until get() runs. get() then fetches each
 * dependency and passes them through the static helper, which converts a null view model into an
 * exception.
 */
package net.welvedor.loudly.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;

public final class NamedViewModelsModule_ProvideWebUploadSongViewModelFactory implements Factory<WebUploadSongViewModel> {
  /**
   * The module whose method builds the view model. A null module makes get() throw a
   * NullPointerException.
   */
  private final NamedViewModelsModule module;

  /**
   * The type argument restricts this provider to the SongMediaModel repository, matching the
   * module method's parameter type.
   */
  private final Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider;

  private final Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  private final Provider<WebUploadsVideoLikeUseCase> videoLikeUseCaseProvider;

  public NamedViewModelsModule_ProvideWebUploadSongViewModelFactory(NamedViewModelsModule module,
      Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<WebUploadsVideoLikeUseCase> videoLikeUseCaseProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.sessionFollowUseCaseProvider = sessionFollowUseCaseProvider;
    this.videoLikeUseCaseProvider = videoLikeUseCaseProvider;
  }

  /**
   * Each call queries the repository, follow use case and like use case providers in that order,
   * then calls the module again without keeping the result.
   */
  @Override
  public WebUploadSongViewModel get() {
    return provideWebUploadSongViewModel(
        module, repositoryProvider.get(), sessionFollowUseCaseProvider.get(), videoLikeUseCaseProvider.get());
  }

  public static NamedViewModelsModule_ProvideWebUploadSongViewModelFactory create(NamedViewModelsModule module,
      Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<WebUploadsVideoLikeUseCase> videoLikeUseCaseProvider) {
    return new NamedViewModelsModule_ProvideWebUploadSongViewModelFactory(module, repositoryProvider, sessionFollowUseCaseProvider, videoLikeUseCaseProvider);
  }

  /**
   * If the module method returns null, this throws a NullPointerException with the message below.
   */
  public static WebUploadSongViewModel provideWebUploadSongViewModel(NamedViewModelsModule module,
      WebUploadsRepository<SongMediaModel> repository, SessionFollowUseCase sessionFollowUseCase,
      WebUploadsVideoLikeUseCase videoLikeUseCase) {
    return Preconditions.checkNotNull(
        module.provideWebUploadSongViewModel(
            repository, sessionFollowUseCase, videoLikeUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
