/*
 * Binds MediaRepository<UserVideoModel> by handing the module a WebUploadsRepository of
 * UserVideoModel and returning what provideVideoRepository gives back. The repository is resolved
 * at get() time, and the result is checked for null before it is returned.
 */
package net.welvedor.loudly.uploads.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.UserVideoModel;
import net.welvedor.loudly.uploads.model.WebUploadsRepository;

public final class WebUploadsPlayerModule_ProvideVideoRepositoryFactory
    implements Factory<MediaRepository<UserVideoModel>> {
  private final WebUploadsPlayerModule module;

  private final Provider<WebUploadsRepository<UserVideoModel>> repositoryProvider;

  public WebUploadsPlayerModule_ProvideVideoRepositoryFactory(
      WebUploadsPlayerModule module,
      Provider<WebUploadsRepository<UserVideoModel>> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaRepository<UserVideoModel> get() {
    // Calls repositoryProvider.get() afresh each time, and this class adds no caching, so whether
    // the repository is shared depends on that provider's binding.
    return provideVideoRepository(module, repositoryProvider.get());
  }

  public static WebUploadsPlayerModule_ProvideVideoRepositoryFactory create(
      WebUploadsPlayerModule module,
      Provider<WebUploadsRepository<UserVideoModel>> repositoryProvider) {
    return new WebUploadsPlayerModule_ProvideVideoRepositoryFactory(module, repositoryProvider);
  }

  public static MediaRepository<UserVideoModel> provideVideoRepository(
      WebUploadsPlayerModule instance, WebUploadsRepository<UserVideoModel> repository) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive a null repository from this method.
    return Preconditions.checkNotNull(
        instance.provideVideoRepository(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
