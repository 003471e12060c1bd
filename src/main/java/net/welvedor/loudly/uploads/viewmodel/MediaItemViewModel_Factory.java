/*
 * Builds MediaItemViewModel objects for Dagger. The constructor or create stores three providers.
 * Each call to get resolves them and passes the results, in order, to the view model's
 * constructor. newInstance does the same construction from ready values, with no provider
 * involved.
 */
package net.welvedor.loudly.uploads.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.valnoto.loudly.media.MusicServiceConnection;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;

public final class MediaItemViewModel_Factory implements Factory<MediaItemViewModel> {
  /**
   * Supplies the parent id string. It is kept as a provider, so the value is read on every get
   * call rather than once when the factory is built.
   */
  private final Provider<String> parentIdProvider;

  private final Provider<MusicServiceConnection> musicServiceConnectionProvider;

  private final Provider<WebUploadsVideoLikeUseCase> mediaLikeUseCaseProvider;

  public MediaItemViewModel_Factory(Provider<String> parentIdProvider,
      Provider<MusicServiceConnection> musicServiceConnectionProvider,
      Provider<WebUploadsVideoLikeUseCase> mediaLikeUseCaseProvider) {
    this.parentIdProvider = parentIdProvider;
    this.musicServiceConnectionProvider = musicServiceConnectionProvider;
    this.mediaLikeUseCaseProvider = mediaLikeUseCaseProvider;
  }

  @Override
  public MediaItemViewModel get() {
    // All three providers are resolved on each call, so each call yields a new view model. A null
    // provider stored earlier only fails here, as a NullPointerException.
    return new MediaItemViewModel(parentIdProvider.get(), musicServiceConnectionProvider.get(), mediaLikeUseCaseProvider.get());
  }

  public static MediaItemViewModel_Factory create(Provider<String> parentIdProvider,
      Provider<MusicServiceConnection> musicServiceConnectionProvider,
      Provider<WebUploadsVideoLikeUseCase> mediaLikeUseCaseProvider) {
    return new MediaItemViewModel_Factory(parentIdProvider, musicServiceConnectionProvider, mediaLikeUseCaseProvider);
  }

  public static MediaItemViewModel newInstance(String parentId, MusicServiceConnection musicServiceConnection, WebUploadsVideoLikeUseCase mediaLikeUseCase) {
    return new MediaItemViewModel(parentId, musicServiceConnection, mediaLikeUseCase);
  }
}
