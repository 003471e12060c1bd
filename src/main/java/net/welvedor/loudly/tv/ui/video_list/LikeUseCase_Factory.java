/*
 * Creates LikeUseCase objects around a TvRepository taken from the provider on each get call;
 * TvVideoViewModel_Factory takes a Provider of LikeUseCase, linking repository, use case and view
 * model.
 */
package net.welvedor.loudly.tv.ui.video_list;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.tv.network.TvRepository;

public final class LikeUseCase_Factory implements Factory<LikeUseCase> {
  private final Provider<TvRepository> repositoryProvider;

  public LikeUseCase_Factory(Provider<TvRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LikeUseCase get() {
    return new LikeUseCase(repositoryProvider.get());
  }

  public static LikeUseCase_Factory create(Provider<TvRepository> repositoryProvider) {
    return new LikeUseCase_Factory(repositoryProvider);
  }

  public static LikeUseCase newInstance(TvRepository repository) {
    return new LikeUseCase(repository);
  }
}
