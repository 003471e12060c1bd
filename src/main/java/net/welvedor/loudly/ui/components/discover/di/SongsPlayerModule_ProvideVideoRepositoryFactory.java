/*
 * Supplies a MediaRepository of UserVideoModel by taking a WebUploadsRepository from its provider
 * on each get() and passing it to the module's provideVideoRepository method. The constructor and
 * create only store the module and the provider, so nothing is resolved until get() runs. The
 * static provideVideoRepository lets a caller that already holds both objects run the same step
 * directly.
 */
package net.welvedor.loudly.ui.components.discover.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;

public final class SongsPlayerModule_ProvideVideoRepositoryFactory implements Factory<MediaRepository<UserVideoModel>> {
  private final SongsPlayerModule module;

  private final Provider<WebUploadsRepository<UserVideoModel>> repositoryProvider;

  public SongsPlayerModule_ProvideVideoRepositoryFactory(SongsPlayerModule module,
      Provider<WebUploadsRepository<UserVideoModel>> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaRepository<UserVideoModel> get() {
    // The provider is asked again on every call, so whether the repository argument is shared
    // between calls depends on that provider's scoping.
    return provideVideoRepository(module, repositoryProvider.get());
  }

  public static SongsPlayerModule_ProvideVideoRepositoryFactory create(
      SongsPlayerModule module,
      Provider<WebUploadsRepository<UserVideoModel>> repositoryProvider) {
    return new SongsPlayerModule_ProvideVideoRepositoryFactory(module, repositoryProvider);
  }

  public static MediaRepository<UserVideoModel> provideVideoRepository(
      SongsPlayerModule instance, WebUploadsRepository<UserVideoModel> repository) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so callers never receive a null repository.
    return Preconditions.checkNotNull(instance.provideVideoRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
