/*
 * Builds MediaCellPresenter instances for the dependency graph, typed by the media model type T.
 * The five providers are kept from construction. Each get() call asks every provider for a value
 * in a fixed order and passes the results positionally to the presenter constructor. newInstance
 * does the same construction from values already resolved, without providers.
 */
package net.welvedor.loudly.ui.components.medialist.presenter;

import com.dravalor.android.js.helpers.Navigator;
import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.MediaModel;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.UserFollowUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.VideoLikeUseCase;

public final class MediaCellPresenter_Factory<T extends MediaModel> implements Factory<MediaCellPresenter<T>> {
  private final Provider<Navigator> navigatorProvider;

  /**
   * Supplies the MediaPlayerUseCase typed to the same T as the presenter, so a factory for one
   * model type cannot be fed a use case for another.
   */
  private final Provider<MediaPlayerUseCase<T>> mediaRepositoryProvider;

  private final Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

  private final Provider<SessionInfoHolder> sessionInfoHolderProvider;

  private final Provider<UserFollowUseCase> followUseCaseProvider;

  public MediaCellPresenter_Factory(Provider<Navigator> navigatorProvider,
      Provider<MediaPlayerUseCase<T>> mediaRepositoryProvider,
      Provider<VideoLikeUseCase> videoLikeUseCaseProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider,
      Provider<UserFollowUseCase> followUseCaseProvider) {
    this.navigatorProvider = navigatorProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.videoLikeUseCaseProvider = videoLikeUseCaseProvider;
    this.sessionInfoHolderProvider = sessionInfoHolderProvider;
    this.followUseCaseProvider = followUseCaseProvider;
  }

  @Override
  public MediaCellPresenter<T> get() {
    // Arguments are positional, so their order must match the presenter constructor. Whether each
    // call gets fresh or shared dependencies depends on how each provider is bound.
    return new MediaCellPresenter<T>(navigatorProvider.get(), mediaRepositoryProvider.get(), videoLikeUseCaseProvider.get(), sessionInfoHolderProvider.get(), followUseCaseProvider.get());
  }

  public static <T extends MediaModel> MediaCellPresenter_Factory<T> create(Provider<Navigator> navigatorProvider, Provider<MediaPlayerUseCase<T>> mediaRepositoryProvider, Provider<VideoLikeUseCase> videoLikeUseCaseProvider, Provider<SessionInfoHolder> sessionInfoHolderProvider, Provider<UserFollowUseCase> followUseCaseProvider) {  
    return new MediaCellPresenter_Factory<T>(navigatorProvider, mediaRepositoryProvider, videoLikeUseCaseProvider, sessionInfoHolderProvider, followUseCaseProvider);
  }

  /**
   * Skips the providers entirely: callers pass values already resolved, in the same order the
   * constructor expects.
   */
  public static <T extends MediaModel> MediaCellPresenter<T> newInstance(Navigator navigator, MediaPlayerUseCase<T> mediaPlayerUseCase, VideoLikeUseCase videoLikeUseCase, SessionInfoHolder sessionInfoHolder, UserFollowUseCase userFollowUseCase) {  
    return new MediaCellPresenter<T>(navigator, mediaPlayerUseCase, videoLikeUseCase, sessionInfoHolder, userFollowUseCase);
  }
}
