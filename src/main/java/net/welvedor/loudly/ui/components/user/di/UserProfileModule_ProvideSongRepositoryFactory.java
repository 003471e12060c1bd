/*
 * Exposes the song uploads repository under the MediaRepository<SongMediaModel> type. get() pulls
 * a WebUploadsRepository<SongMediaModel> from its provider, hands it to
 * UserProfileModule.provideSongRepository and returns the non-null result. The binding key
 * includes the type argument, so only requests for MediaRepository<SongMediaModel> are served by
 * this factory.
 */
package net.welvedor.loudly.ui.components.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;

public final class UserProfileModule_ProvideSongRepositoryFactory implements Factory<MediaRepository<SongMediaModel>> {
  private final UserProfileModule module;

  private final Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider;

  public UserProfileModule_ProvideSongRepositoryFactory(UserProfileModule module,
      Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaRepository<SongMediaModel> get() {
    // Each call fetches the repository from the provider and calls the module again. Whether
    // callers share one repository therefore depends on how that provider is scoped.
    return provideSongRepository(module, repositoryProvider.get());
  }

  public static UserProfileModule_ProvideSongRepositoryFactory create(
      UserProfileModule module,
      Provider<WebUploadsRepository<SongMediaModel>> repositoryProvider) {
    return new UserProfileModule_ProvideSongRepositoryFactory(module, repositoryProvider);
  }

  public static MediaRepository<SongMediaModel> provideSongRepository(UserProfileModule instance,
      WebUploadsRepository<SongMediaModel> repository) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideSongRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
