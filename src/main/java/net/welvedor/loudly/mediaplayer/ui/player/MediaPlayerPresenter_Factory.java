/*
 * Produces MediaPlayerPresenter objects from a source of interaction events and two
 * MediaPlayerUseCase providers, one for UserVideoModel and one for SongMediaModel. Each get()
 * resolves the three providers in that order and passes the results to a new presenter.
 * newInstance() accepts the values directly.
 */
package net.welvedor.loudly.mediaplayer.ui.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase;

public final class MediaPlayerPresenter_Factory implements Factory<MediaPlayerPresenter> {
  private final Provider<MediaPlayerInteractionEvents> interactionEventsProvider;

  private final Provider<MediaPlayerUseCase<UserVideoModel>> mediaPlayerUseCaseProvider;

  /**
   * Holds the SongMediaModel use case provider. Its type argument keeps it apart from the
   * UserVideoModel provider above, so swapping the two causes a compile error.
   */
  private final Provider<MediaPlayerUseCase<SongMediaModel>> userSongsRepositoryProvider;

  public MediaPlayerPresenter_Factory(
      Provider<MediaPlayerInteractionEvents> interactionEventsProvider,
      Provider<MediaPlayerUseCase<UserVideoModel>> mediaPlayerUseCaseProvider,
      Provider<MediaPlayerUseCase<SongMediaModel>> userSongsRepositoryProvider) {
    this.interactionEventsProvider = interactionEventsProvider;
    this.mediaPlayerUseCaseProvider = mediaPlayerUseCaseProvider;
    this.userSongsRepositoryProvider = userSongsRepositoryProvider;
  }

  @Override
  public MediaPlayerPresenter get() {
    // Unless the bindings are scoped, each call also gets new use cases, so presenters built here
    // share no state through them with MediaViewHolder, which asks for the same two use case types
    // on its own.
    return new MediaPlayerPresenter(
        interactionEventsProvider.get(),
        mediaPlayerUseCaseProvider.get(),
        userSongsRepositoryProvider.get());
  }

  public static MediaPlayerPresenter_Factory create(
      Provider<MediaPlayerInteractionEvents> interactionEventsProvider,
      Provider<MediaPlayerUseCase<UserVideoModel>> mediaPlayerUseCaseProvider,
      Provider<MediaPlayerUseCase<SongMediaModel>> userSongsRepositoryProvider) {
    return new MediaPlayerPresenter_Factory(
        interactionEventsProvider, mediaPlayerUseCaseProvider, userSongsRepositoryProvider);
  }

  public static MediaPlayerPresenter newInstance(
      MediaPlayerInteractionEvents interactionEvents,
      MediaPlayerUseCase<UserVideoModel> mediaPlayerUseCase,
      MediaPlayerUseCase<SongMediaModel> userSongsRepository) {
    return new MediaPlayerPresenter(
        interactionEvents, mediaPlayerUseCase, userSongsRepository);
  }
}
