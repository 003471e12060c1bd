/*
 * Builds GenresViewModel instances from a SongsRepository provider and an UploadModel provider.
 * Every get call reads both providers and passes the values to newInstance, which calls the
 * constructor, so each get yields a new view model even when the providers return shared objects.
 */
package net.welvedor.loudly.uploads.ui.upload.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.SongsRepository;

public final class GenresViewModel_Factory implements Factory<GenresViewModel> {
  private final Provider<SongsRepository> songsRepositoryProvider;

  private final Provider<UploadModel> modelProvider;

  public GenresViewModel_Factory(Provider<SongsRepository> songsRepositoryProvider,
      Provider<UploadModel> modelProvider) {
    this.songsRepositoryProvider = songsRepositoryProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public GenresViewModel get() {
    return newInstance(songsRepositoryProvider.get(), modelProvider.get());
  }

  public static GenresViewModel_Factory create(
      Provider<SongsRepository> songsRepositoryProvider, Provider<UploadModel> modelProvider) {
    return new GenresViewModel_Factory(songsRepositoryProvider, modelProvider);
  }

  /**
   * Arguments go to the constructor in the order repository then model; this path uses no provider
   * at all.
   */
  public static GenresViewModel newInstance(SongsRepository songsRepository, UploadModel model) {
    return new GenresViewModel(songsRepository, model);
  }
}
