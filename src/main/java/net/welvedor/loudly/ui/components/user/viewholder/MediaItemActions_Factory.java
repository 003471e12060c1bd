/*
 * Supplies MediaItemActions to a Dagger graph from six dependency providers. The constructor and
 * create() only store the providers and resolve nothing. get() asks each provider once and passes
 * the six results to the MediaItemActions constructor. newInstance() takes dependencies that are
 * already built and skips the providers entirely, so a caller that owns the instances can use it
 * without a graph.
 */
package net.welvedor.loudly.ui.components.user.viewholder;

import com.dravalor.android.js.helpers.Navigator;
import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.valnoto.loudly.media.MusicServiceConnection;
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.UserFollowUseCase;
import net.welvedor.loudly.mediaplayer.ui.discovercard.VideoLikeUseCase;

/**
 * Holds no state besides the providers, so one factory can serve any number of get() calls, and
 * each call builds a new MediaItemActions.
 */
public final class MediaItemActions_Factory implements Factory<MediaItemActions> {
  private final Provider<Navigator> navigatorProvider;

  /**
   * Supplies the MediaPlayerUseCase typed to SongMediaModel that becomes the second constructor
   * argument.
   */
  private final Provider<MediaPlayerUseCase<SongMediaModel>> mediaRepositoryProvider;

  private final Provider<VideoLikeUseCase> videoLikeUseCaseProvider;

  private final Provider<SessionInfoHolder> sessionInfoHolderProvider;

  private final Provider<UserFollowUseCase> followUseCaseProvider;

  private final Provider<MusicServiceConnection> musicServiceConnectionProvider;

  public MediaItemActions_Factory(Provider<Navigator> navigatorProvider,
      Provider<MediaPlayerUseCase<SongMediaModel>> mediaRepositoryProvider,
      Provider<VideoLikeUseCase> videoLikeUseCaseProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider,
      Provider<UserFollowUseCase> followUseCaseProvider,
      Provider<MusicServiceConnection> musicServiceConnectionProvider) {
    this.navigatorProvider = navigatorProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.videoLikeUseCaseProvider = videoLikeUseCaseProvider;
    this.sessionInfoHolderProvider = sessionInfoHolderProvider;
    this.followUseCaseProvider = followUseCaseProvider;
    this.musicServiceConnectionProvider = musicServiceConnectionProvider;
  }

  @Override
  public MediaItemActions get() {
    // Whether two results share dependency instances depends on how each provider is scoped; an
    // unscoped provider hands out new objects on every request. The argument order must match the
    // MediaItemActions constructor's parameter order.
    return new MediaItemActions(
        navigatorProvider.get(),
        mediaRepositoryProvider.get(),
        videoLikeUseCaseProvider.get(),
        sessionInfoHolderProvider.get(),
        followUseCaseProvider.get(),
        musicServiceConnectionProvider.get());
  }

  public static MediaItemActions_Factory create(Provider<Navigator> navigatorProvider,
      Provider<MediaPlayerUseCase<SongMediaModel>> mediaRepositoryProvider,
      Provider<VideoLikeUseCase> videoLikeUseCaseProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider,
      Provider<UserFollowUseCase> followUseCaseProvider,
      Provider<MusicServiceConnection> musicServiceConnectionProvider) {
    // Only wraps the providers; no dependency is requested until get() runs.
    return new MediaItemActions_Factory(navigatorProvider, mediaRepositoryProvider, videoLikeUseCaseProvider, sessionInfoHolderProvider, followUseCaseProvider, musicServiceConnectionProvider);
  }

  public static MediaItemActions newInstance(Navigator navigator,
      MediaPlayerUseCase<SongMediaModel> mediaRepository, VideoLikeUseCase videoLikeUseCase,
      SessionInfoHolder sessionInfoHolder, UserFollowUseCase followUseCase,
      MusicServiceConnection musicServiceConnection) {
    // Bypasses the providers: the caller passes ready instances, and the result depends on no
    // Dagger state.
    return new MediaItemActions(navigator, mediaRepository, videoLikeUseCase, sessionInfoHolder, followUseCase, musicServiceConnection);
  }
}
