/*
 * Produces WebUploadsRepository instances for any MediaModel subtype T, combining an upload API, a
 * follow use case and a Class token for T. The Class object travels through its own provider
 * because generic type arguments are erased at runtime, so it is how the repository receives T
 * concretely. create and newInstance are generic static helpers that keep T consistent between the
 * factory and the repository.
 */
package net.welvedor.loudly.uploads.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.loudly.mediaplayer.model.MediaModel;
import net.welvedor.loudly.uploads.network.WebUploadApi;

public final class WebUploadsRepository_Factory<T extends MediaModel> implements Factory<WebUploadsRepository<T>> {
  private final Provider<WebUploadApi> apiProvider;

  private final Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  /**
   * Typed as Class<T> so the compiler ties the token to the factory's T. For example, a factory
   * for a subtype X only accepts a Provider<Class<X>>.
   */
  private final Provider<Class<T>> modelTypeProvider;

  public WebUploadsRepository_Factory(Provider<WebUploadApi> apiProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<Class<T>> modelTypeProvider) {
    this.apiProvider = apiProvider;
    this.sessionFollowUseCaseProvider = sessionFollowUseCaseProvider;
    this.modelTypeProvider = modelTypeProvider;
  }

  @Override
  public WebUploadsRepository<T> get() {
    return newInstance(apiProvider.get(), sessionFollowUseCaseProvider.get(), modelTypeProvider.get());
  }

  public static <T extends MediaModel> WebUploadsRepository_Factory<T> create(
      Provider<WebUploadApi> apiProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<Class<T>> modelTypeProvider) {
    return new WebUploadsRepository_Factory<T>(apiProvider, sessionFollowUseCaseProvider, modelTypeProvider);
  }

  public static <T extends MediaModel> WebUploadsRepository<T> newInstance(WebUploadApi api,
      SessionFollowUseCase sessionFollowUseCase, Class<T> modelType) {
    return new WebUploadsRepository<>(api, sessionFollowUseCase, modelType);
  }
}
