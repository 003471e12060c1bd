/*
 * Builds WebUploadVideoViewModel instances for Dagger from four dependencies: a video list
 * repository, a video uploading use case, a web upload like use case and a session use case
 * provider. The constructor and create keep the four providers unresolved. get resolves them in
 * that order on every call. newInstance skips providers and passes the four values straight to the
 * view model.
 */
package net.welvedor.loudly.uploads.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SessionUseCasesProvider;
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;
import net.welvedor.loudly.uploads.network.VideoListRepository;

public final class WebUploadVideoViewModel_Factory implements Factory<WebUploadVideoViewModel> {
  private final Provider<VideoListRepository> repositoryProvider;

  /**
   * The only provider here that the media list factory does not also take.
   */
  private final Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider;

  private final Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider;

  private final Provider<SessionUseCasesProvider> sessionUseCasesProvider;

  public WebUploadVideoViewModel_Factory(Provider<VideoListRepository> repositoryProvider,
      Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider,
      Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.videoUploadingUseCaseProvider = videoUploadingUseCaseProvider;
    this.webUploadLikeUseCaseProvider = webUploadLikeUseCaseProvider;
    this.sessionUseCasesProvider = sessionUseCasesProvider;
  }

  @Override
  public WebUploadVideoViewModel get() {
    // Builds a new view model per call. The four values are passed by position, so reordering the
    // view model's constructor parameters needs the same change here and in newInstance.
    return new WebUploadVideoViewModel(repositoryProvider.get(), videoUploadingUseCaseProvider.get(), webUploadLikeUseCaseProvider.get(), sessionUseCasesProvider.get());
  }

  public static WebUploadVideoViewModel_Factory create(
      Provider<VideoListRepository> repositoryProvider,
      Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider,
      Provider<WebUploadsVideoLikeUseCase> webUploadLikeUseCaseProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider) {
    return new WebUploadVideoViewModel_Factory(repositoryProvider, videoUploadingUseCaseProvider, webUploadLikeUseCaseProvider, sessionUseCasesProvider);
  }

  public static WebUploadVideoViewModel newInstance(VideoListRepository repository,
      VideoUploadingUseCase videoUploadingUseCase, WebUploadsVideoLikeUseCase webUploadLikeUseCase, SessionUseCasesProvider sessionUseCases) {
    return new WebUploadVideoViewModel(repository, videoUploadingUseCase, webUploadLikeUseCase, sessionUseCases);
  }
}
