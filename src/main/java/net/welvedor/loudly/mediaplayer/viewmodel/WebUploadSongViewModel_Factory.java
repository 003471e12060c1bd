/*
 * Builds WebUploadSongViewModel instances by taking a media repository, a follow use case and a
 * like use case from three providers and passing them, in that order, to the view model
 * constructor. The providers are stored when the factory is constructed, so each get call asks
 * them again. Every get call constructs a new view model, even if some providers hand back cached
 * dependencies.
 */
package net.welvedor.loudly.mediaplayer.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.interactions.SharedVideoLikeUseCase;
import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;

public final class WebUploadSongViewModel_Factory implements Factory<WebUploadSongViewModel> {
  private final Provider<MediaRepository<SongMediaModel>> repositoryProvider;

  private final Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  private final Provider<SharedVideoLikeUseCase> videoLikeUseCaseProvider;

  public WebUploadSongViewModel_Factory(
      Provider<MediaRepository<SongMediaModel>> repositoryProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<SharedVideoLikeUseCase> videoLikeUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionFollowUseCaseProvider = sessionFollowUseCaseProvider;
    this.videoLikeUseCaseProvider = videoLikeUseCaseProvider;
  }

  @Override
  public WebUploadSongViewModel get() {
    // The three dependencies are resolved at call time rather than at construction, so the factory
    // can exist before the repository or use cases do. The argument order must match newInstance.
    return newInstance(repositoryProvider.get(), sessionFollowUseCaseProvider.get(), videoLikeUseCaseProvider.get());
  }

  public static WebUploadSongViewModel_Factory create(
      Provider<MediaRepository<SongMediaModel>> repositoryProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<SharedVideoLikeUseCase> videoLikeUseCaseProvider) {
    return new WebUploadSongViewModel_Factory(repositoryProvider, sessionFollowUseCaseProvider, videoLikeUseCaseProvider);
  }

  /**
   * Static path for a caller that already holds the dependencies. Nothing here checks for null, so
   * a null argument goes straight to the constructor.
   */
  public static WebUploadSongViewModel newInstance(MediaRepository<SongMediaModel> repository,
      SessionFollowUseCase sessionFollowUseCase, SharedVideoLikeUseCase videoLikeUseCase) {
    return new WebUploadSongViewModel(repository, sessionFollowUseCase, videoLikeUseCase);
  }
}
