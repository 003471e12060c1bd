/*
 * Turns the module's WebUploadsRepository of SongMediaModel into the
 * MediaRepository<SongMediaModel> binding by way of provideSongRepository. Each get() resolves the
 * repository provider and calls the module, then checks that the result is non-null.
 */
package net.welvedor.loudly.uploads.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;

public final class WebUploadsPlayerModule_ProvideSongRepositoryFactory
    implements Factory<MediaRepository<SongMediaModel>> {
  private final WebUploadsPlayerModule module;

  private final Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider;

  public WebUploadsPlayerModule_ProvideSongRepositoryFactory(
      WebUploadsPlayerModule module,
      Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaRepository<SongMediaModel> get() {
    // The repository is pulled from its provider on this call, because the constructor only stores
    // the provider.
    return provideSongRepository(module, repositoryProvider.get());
  }

  public static WebUploadsPlayerModule_ProvideSongRepositoryFactory create(
      WebUploadsPlayerModule module,
      Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider) {
    return new WebUploadsPlayerModule_ProvideSongRepositoryFactory(module, repositoryProvider);
  }

  public static MediaRepository<SongMediaModel> provideSongRepository(
      WebUploadsPlayerModule instance, WebUploadsRepository<SongMediaModel> repository) {
    // A null from the module throws a NullPointerException with this message. The static form lets
    // callers that already hold a module and a repository skip the Provider step.
    return Preconditions.checkNotNull(
        instance.provideSongRepository(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
