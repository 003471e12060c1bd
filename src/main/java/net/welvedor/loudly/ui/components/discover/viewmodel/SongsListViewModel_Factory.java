/*
 * Builds a SongsListViewModel from four parts: a song media repository, a session follow use case,
 * a video like use case and a Navigator. The constructor and create only store the four providers.
 * get() reads each provider once and forwards the results to newInstance. newInstance is the only
 * place the view model's constructor is called. A change to that constructor's parameters
 * therefore needs matching changes here, in get() and in the provider fields.
 */
package net.welvedor.loudly.ui.components.discover.viewmodel;

import com.dravalor.android.js.helpers.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.interactions.SharedVideoLikeUseCase;
import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;

public final class SongsListViewModel_Factory implements Factory<SongsListViewModel> {
  /**
   * Repository is typed for SongMediaModel, whereas the video repository elsewhere in this
   * document is typed for UserVideoModel.
   */
  private final Provider<MediaRepository<SongMediaModel>> repositoryProvider;

  private final Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  private final Provider<SharedVideoLikeUseCase> videoLikeUseCaseProvider;

  private final Provider<Navigator> navigatorProvider;

  public SongsListViewModel_Factory(Provider<MediaRepository<SongMediaModel>> repositoryProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<SharedVideoLikeUseCase> videoLikeUseCaseProvider,
      Provider<Navigator> navigatorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionFollowUseCaseProvider = sessionFollowUseCaseProvider;
    this.videoLikeUseCaseProvider = videoLikeUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public SongsListViewModel get() {
    // A new view model is built on every call. Any reuse of one instance has to come from whatever
    // wraps this factory.
    return newInstance(repositoryProvider.get(), sessionFollowUseCaseProvider.get(), videoLikeUseCaseProvider.get(), navigatorProvider.get());
  }

  public static SongsListViewModel_Factory create(
      Provider<MediaRepository<SongMediaModel>> repositoryProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<SharedVideoLikeUseCase> videoLikeUseCaseProvider,
      Provider<Navigator> navigatorProvider) {
    return new SongsListViewModel_Factory(repositoryProvider, sessionFollowUseCaseProvider, videoLikeUseCaseProvider, navigatorProvider);
  }

  public static SongsListViewModel newInstance(MediaRepository<SongMediaModel> repository,
      SessionFollowUseCase sessionFollowUseCase, SharedVideoLikeUseCase videoLikeUseCase,
      Navigator navigator) {
    return new SongsListViewModel(repository, sessionFollowUseCase, videoLikeUseCase, navigator);
  }
}
