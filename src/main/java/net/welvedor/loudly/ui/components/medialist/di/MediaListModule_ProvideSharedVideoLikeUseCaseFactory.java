/*
 * Supplies a SharedVideoLikeUseCase by handing the WebUploadsVideoLikeUseCase from
 * likeUseCaseProvider to MediaListModule.provideSharedVideoLikeUseCase. No instance is kept here,
 * so every get() call resolves the provider and asks the module again. create() and the
 * constructor only store their arguments.
 */
package net.welvedor.loudly.ui.components.medialist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.interactions.SharedVideoLikeUseCase;
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase;

public final class MediaListModule_ProvideSharedVideoLikeUseCaseFactory implements Factory<SharedVideoLikeUseCase> {
  private final MediaListModule module;

  private final Provider<WebUploadsVideoLikeUseCase> likeUseCaseProvider;

  public MediaListModule_ProvideSharedVideoLikeUseCaseFactory(MediaListModule module,
      Provider<WebUploadsVideoLikeUseCase> likeUseCaseProvider) {
    this.module = module;
    this.likeUseCaseProvider = likeUseCaseProvider;
  }

  @Override
  public SharedVideoLikeUseCase get() {
    return provideSharedVideoLikeUseCase(module, likeUseCaseProvider.get());
  }

  public static MediaListModule_ProvideSharedVideoLikeUseCaseFactory create(MediaListModule module,
      Provider<WebUploadsVideoLikeUseCase> likeUseCaseProvider) {
    return new MediaListModule_ProvideSharedVideoLikeUseCaseFactory(module, likeUseCaseProvider);
  }

  public static SharedVideoLikeUseCase provideSharedVideoLikeUseCase(MediaListModule instance,
      WebUploadsVideoLikeUseCase likeUseCase) {
    // A null result fails at once with a NullPointerException carrying this message, instead of
    // reaching code that depends on SharedVideoLikeUseCase.
    return Preconditions.checkNotNull(instance.provideSharedVideoLikeUseCase(likeUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
