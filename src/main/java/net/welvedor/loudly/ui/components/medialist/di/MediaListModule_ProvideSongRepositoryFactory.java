/*
 * Supplies a MediaRepository of SongMediaModel by handing the WebUploadsRepository from
 * repositoryProvider to MediaListModule.provideSongRepository. The factory keeps no result, so
 * every get() call resolves the provider and invokes the module again.
 */
package net.welvedor.loudly.ui.components.medialist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;

public final class MediaListModule_ProvideSongRepositoryFactory implements Factory<MediaRepository<SongMediaModel>> {
  private final MediaListModule module;

  private final Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider;

  public MediaListModule_ProvideSongRepositoryFactory(MediaListModule module,
      Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaRepository<SongMediaModel> get() {
    return provideSongRepository(module, repositoryProvider.get());
  }

  public static MediaListModule_ProvideSongRepositoryFactory create(MediaListModule module,
      Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider) {
    return new MediaListModule_ProvideSongRepositoryFactory(module, repositoryProvider);
  }

  public static MediaRepository<SongMediaModel> provideSongRepository(MediaListModule instance,
      WebUploadsRepository<SongMediaModel> repository) {
    // checkNotNull turns a null from the module into an immediate NullPointerException with this
    // message, so the song repository binding is never null.
    return Preconditions.checkNotNull(instance.provideSongRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
