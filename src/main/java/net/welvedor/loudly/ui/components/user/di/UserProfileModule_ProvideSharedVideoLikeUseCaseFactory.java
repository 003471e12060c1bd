/*
 * Turns the WebUploadsVideoLikeUseCase into the SharedVideoLikeUseCase type that profile code
 * depends on. get() obtains the like use case from its provider, passes it to
 * UserProfileModule.provideSharedVideoLikeUseCase and null-checks the result before returning it.
 */
package net.welvedor.loudly.ui.components.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.interactions.SharedVideoLikeUseCase;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;

public final class UserProfileModule_ProvideSharedVideoLikeUseCaseFactory implements Factory<SharedVideoLikeUseCase> {
  private final UserProfileModule module;

  /**
   * Held as a Provider, so the like use case is only obtained when get() runs, once per call.
   */
  private final Provider<WebUploadsVideoLikeUseCase> likeUseCaseProvider;

  public UserProfileModule_ProvideSharedVideoLikeUseCaseFactory(UserProfileModule module,
      Provider<WebUploadsVideoLikeUseCase> likeUseCaseProvider) {
    this.module = module;
    this.likeUseCaseProvider = likeUseCaseProvider;
  }

  @Override
  public SharedVideoLikeUseCase get() {
    return provideSharedVideoLikeUseCase(module, likeUseCaseProvider.get());
  }

  public static UserProfileModule_ProvideSharedVideoLikeUseCaseFactory create(
      UserProfileModule module, Provider<WebUploadsVideoLikeUseCase> likeUseCaseProvider) {
    return new UserProfileModule_ProvideSharedVideoLikeUseCaseFactory(module, likeUseCaseProvider);
  }

  public static SharedVideoLikeUseCase provideSharedVideoLikeUseCase(UserProfileModule instance,
      WebUploadsVideoLikeUseCase likeUseCase) {
    // A null from the module stops here with a NullPointerException carrying this message instead
    // of reaching an injection site.
    return Preconditions.checkNotNull(instance.provideSharedVideoLikeUseCase(likeUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
