/*
 * Exposes a WebUploadsVideoLikeUseCase as a SharedVideoLikeUseCase. get() fetches the concrete use
 * case from its provider and passes it to SongsPlayerModule.provideSharedVideoLikeUseCase, then
 * checks the result for null.
 */
package net.welvedor.loudly.ui.components.discover.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.interactions.SharedVideoLikeUseCase;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;

public final class SongsPlayerModule_ProvideSharedVideoLikeUseCaseFactory implements Factory<SharedVideoLikeUseCase> {
  private final SongsPlayerModule module;

  private final Provider<WebUploadsVideoLikeUseCase> likeUseCaseProvider;

  public SongsPlayerModule_ProvideSharedVideoLikeUseCaseFactory(SongsPlayerModule module,
      Provider<WebUploadsVideoLikeUseCase> likeUseCaseProvider) {
    this.module = module;
    this.likeUseCaseProvider = likeUseCaseProvider;
  }

  @Override
  public SharedVideoLikeUseCase get() {
    // The provider is called on each get(), so whether the same use case object comes back depends
    // on how WebUploadsVideoLikeUseCase is bound.
    return provideSharedVideoLikeUseCase(module, likeUseCaseProvider.get());
  }

  public static SongsPlayerModule_ProvideSharedVideoLikeUseCaseFactory create(
      SongsPlayerModule module, Provider<WebUploadsVideoLikeUseCase> likeUseCaseProvider) {
    return new SongsPlayerModule_ProvideSharedVideoLikeUseCaseFactory(module, likeUseCaseProvider);
  }

  public static SharedVideoLikeUseCase provideSharedVideoLikeUseCase(SongsPlayerModule instance,
      WebUploadsVideoLikeUseCase likeUseCase) {
    // Throws a NullPointerException with this message if the module returns null, so consumers can
    // rely on a non-null use case.
    return Preconditions.checkNotNull(instance.provideSharedVideoLikeUseCase(likeUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
