/*
 * Turns a HashTagSongsRepository into a MediaRepository of SongMediaModel by passing it to
 * SongsPlayerModule.provideSongRepository, and rejects a null result. The repository is fetched
 * from its provider on every get(), and the static method lets callers pass in an existing
 * repository directly.
 */
package net.welvedor.loudly.ui.components.discover.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.ui.components.discover.network.HashTagSongsRepository;

public final class SongsPlayerModule_ProvideSongRepositoryFactory implements Factory<MediaRepository<SongMediaModel>> {
  private final SongsPlayerModule module;

  private final Provider<HashTagSongsRepository> repositoryProvider;

  public SongsPlayerModule_ProvideSongRepositoryFactory(SongsPlayerModule module,
      Provider<HashTagSongsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaRepository<SongMediaModel> get() {
    // There is no memoization: two get() calls mean two provider calls and two module calls, which
    // may yield two different repository wrappers.
    return provideSongRepository(module, repositoryProvider.get());
  }

  public static SongsPlayerModule_ProvideSongRepositoryFactory create(SongsPlayerModule module,
      Provider<HashTagSongsRepository> repositoryProvider) {
    return new SongsPlayerModule_ProvideSongRepositoryFactory(module, repositoryProvider);
  }

  public static MediaRepository<SongMediaModel> provideSongRepository(SongsPlayerModule instance,
      HashTagSongsRepository repository) {
    // A null from the module becomes an immediate NullPointerException with this message instead
    // of a null repository handed to the player.
    return Preconditions.checkNotNull(instance.provideSongRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
