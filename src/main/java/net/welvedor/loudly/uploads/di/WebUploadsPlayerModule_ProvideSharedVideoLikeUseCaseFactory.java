/*
 * Exposes the module's SharedVideoLikeUseCase, which the module makes from a
 * WebUploadsVideoLikeUseCase resolved on each get(). The module's result must be non-null.
 */
package net.welvedor.loudly.uploads.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.interactions.SharedVideoLikeUseCase;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;

public final class WebUploadsPlayerModule_ProvideSharedVideoLikeUseCaseFactory
    implements Factory<SharedVideoLikeUseCase> {
  private final WebUploadsPlayerModule module;

  /**
   * This provider is read once per get(), so whether the like use case is shared or new each time
   * depends on how this provider is bound.
   */
  private final Provider<WebUploadsVideoLikeUseCase> likeUseCaseProvider;

  public WebUploadsPlayerModule_ProvideSharedVideoLikeUseCaseFactory(
      WebUploadsPlayerModule module,
      Provider<WebUploadsVideoLikeUseCase> likeUseCaseProvider) {
    this.module = module;
    this.likeUseCaseProvider = likeUseCaseProvider;
  }

  @Override
  public SharedVideoLikeUseCase get() {
    return provideSharedVideoLikeUseCase(module, likeUseCaseProvider.get());
  }

  public static WebUploadsPlayerModule_ProvideSharedVideoLikeUseCaseFactory create(
      WebUploadsPlayerModule module,
      Provider<WebUploadsVideoLikeUseCase> likeUseCaseProvider) {
    return new WebUploadsPlayerModule_ProvideSharedVideoLikeUseCaseFactory(module, likeUseCaseProvider);
  }

  public static SharedVideoLikeUseCase provideSharedVideoLikeUseCase(
      WebUploadsPlayerModule instance,
      WebUploadsVideoLikeUseCase likeUseCase) {
    // A null from the module stops here with a NullPointerException carrying the message below,
    // instead of surfacing later where the use case is injected.
    return Preconditions.checkNotNull(
        instance.provideSharedVideoLikeUseCase(likeUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
