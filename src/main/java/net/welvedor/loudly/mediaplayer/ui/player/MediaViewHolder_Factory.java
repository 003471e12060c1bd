/*
 * Builds MediaViewHolder objects from eight dependencies: the player presenter, the video and song
 * use cases, the discover-card presenter, a follow use case, the songs repository, a navigator and
 * a like use case. The factory stores eight providers. get() resolves seven of them at once, but
 * passes the discover-card presenter on as its provider, so the view holder decides when, and how
 * often, a presenter is built.
 */
package net.welvedor.loudly.mediaplayer.ui.player;

import com.dravalor.android.js.helpers.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.model.SongsRepository;
import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardPresenter;
import net.welvedor.loudly.mediaplayer.ui.discovercard.UserFollowUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.VideoLikeUseCase;

public final class MediaViewHolder_Factory implements Factory<MediaViewHolder> {
  private final Provider<MediaPlayerPresenter> presenterProvider;

  private final Provider<MediaPlayerUseCase<UserVideoModel>> mediaPlayerUseCaseProvider;

  private final Provider<MediaPlayerUseCase<SongMediaModel>> userSongsRepositoryProvider;

  /**
   * Passed into MediaViewHolder as a provider; if it is bound to DiscoverCardPresenter_Factory
   * without a scope, every get() the view holder makes on it returns a new presenter with its own
   * forwarders.
   */
  private final Provider<DiscoverCardPresenter> discoverCardPresenterProvider;

  private final Provider<UserFollowUseCase> followUseCaseProvider;

  /**
   * UserFollowUseCase pulls its own SongsRepository, so unless the binding is scoped, the view
   * holder's repository and the follow use case's repository are separate objects.
   */
  private final Provider<SongsRepository> repositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

  public MediaViewHolder_Factory(
      Provider<MediaPlayerPresenter> presenterProvider,
      Provider<MediaPlayerUseCase<UserVideoModel>> mediaPlayerUseCaseProvider,
      Provider<MediaPlayerUseCase<SongMediaModel>> userSongsRepositoryProvider,
      Provider<DiscoverCardPresenter> discoverCardPresenterProvider,
      Provider<UserFollowUseCase> followUseCaseProvider,
      Provider<SongsRepository> repositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<VideoLikeUseCase> videoLikeUseCaseProvider) {
    this.presenterProvider = presenterProvider;
    this.mediaPlayerUseCaseProvider = mediaPlayerUseCaseProvider;
    this.userSongsRepositoryProvider = userSongsRepositoryProvider;
    this.discoverCardPresenterProvider = discoverCardPresenterProvider;
    this.followUseCaseProvider = followUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.videoLikeUseCaseProvider = videoLikeUseCaseProvider;
  }

  @Override
  public MediaViewHolder get() {
    // The seven providers are resolved left to right in parameter order before the constructor
    // runs. The discover-card presenter provider is passed without being called, so an error while
    // building that presenter shows up later inside the view holder, not here.
    return new MediaViewHolder(
        presenterProvider.get(),
        mediaPlayerUseCaseProvider.get(),
        userSongsRepositoryProvider.get(),
        discoverCardPresenterProvider,
        followUseCaseProvider.get(),
        repositoryProvider.get(),
        navigatorProvider.get(),
        videoLikeUseCaseProvider.get());
  }

  public static MediaViewHolder_Factory create(
      Provider<MediaPlayerPresenter> presenterProvider,
      Provider<MediaPlayerUseCase<UserVideoModel>> mediaPlayerUseCaseProvider,
      Provider<MediaPlayerUseCase<SongMediaModel>> userSongsRepositoryProvider,
      Provider<DiscoverCardPresenter> discoverCardPresenterProvider,
      Provider<UserFollowUseCase> followUseCaseProvider,
      Provider<SongsRepository> repositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<VideoLikeUseCase> videoLikeUseCaseProvider) {
    return new MediaViewHolder_Factory(
        presenterProvider,
        mediaPlayerUseCaseProvider,
        userSongsRepositoryProvider,
        discoverCardPresenterProvider,
        followUseCaseProvider,
        repositoryProvider,
        navigatorProvider,
        videoLikeUseCaseProvider);
  }

  /**
   * Matches get() for callers that hold built values; the discover-card presenter must still be
   * passed as a Provider to fit the view holder's constructor.
   */
  public static MediaViewHolder newInstance(
      MediaPlayerPresenter presenter,
      MediaPlayerUseCase<UserVideoModel> mediaPlayerUseCase,
      MediaPlayerUseCase<SongMediaModel> userSongsRepository,
      Provider<DiscoverCardPresenter> discoverCardPresenterProvider,
      UserFollowUseCase followUseCase,
      SongsRepository repository,
      Navigator navigator,
      VideoLikeUseCase videoLikeUseCase) {
    return new MediaViewHolder(
        presenter,
        mediaPlayerUseCase,
        userSongsRepository,
        discoverCardPresenterProvider,
        followUseCase,
        repository,
        navigator,
        videoLikeUseCase);
  }
}
