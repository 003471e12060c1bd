/*
 * Supplies MediaListViewModel instances to Dagger from three dependencies: a video list
 * repository, a web upload like use case and a session use case provider. The constructor or
 * create stores the providers unresolved. get resolves them each time it builds a view model.
 * newInstance takes the three values directly.
 */
package net.welvedor.loudly.uploads.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SessionUseCasesProvider;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;
import net.welvedor.loudly.uploads.network.VideoListRepository;

public final class MediaListViewModel_Factory implements Factory<MediaListViewModel> {
  private final Provider<VideoListRepository> repositoryProvider;

  private final Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider;

  private final Provider<SessionUseCasesProvider> sessionUseCasesProvider;

  /**
   * Stores the providers without checking them, and nothing is resolved until get is called.
   */
  public MediaListViewModel_Factory(Provider<VideoListRepository> repositoryProvider,
      Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.webUploadLikeUseCaseProvider = webUploadLikeUseCaseProvider;
    this.sessionUseCasesProvider = sessionUseCasesProvider;
  }

  @Override
  public MediaListViewModel get() {
    // The argument order must match the view model constructor's parameter order: repository
    // first, then the like use case, then the session use cases.
    return new MediaListViewModel(repositoryProvider.get(), webUploadLikeUseCaseProvider.get(), sessionUseCasesProvider.get());
  }

  public static MediaListViewModel_Factory create(Provider<VideoListRepository> repositoryProvider,
      Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider) {
    return new MediaListViewModel_Factory(repositoryProvider, webUploadLikeUseCaseProvider, sessionUseCasesProvider);
  }

  public static MediaListViewModel newInstance(VideoListRepository repository,
      WebUploadsVideoLikeUseCase webUploadLikeUseCase, SessionUseCasesProvider sessionUseCases) {
    return new MediaListViewModel(repository, webUploadLikeUseCase, sessionUseCases);
  }
}
