/*
 * Builds TvVideoViewModel for injection from a TV repository, a like use case and interaction
 * events, via NamedViewModelsModule.provideTvVideoViewModelTv. The constructor and create() just
 * keep the module and providers. get() resolves the three providers and sends them through the
 * static helper, which throws rather than return a null view model.
 */
package net.welvedor.loudly.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.tv.network.TvRepository;
import net.welvedor.loudly.tv.ui.video_list.LikeUseCase;
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;
import net.welvedor.loudly.ui.components.InteractionEvents;

public final class NamedViewModelsModule_ProvideTvVideoViewModelTvFactory implements Factory<TvVideoViewModel> {
  /**
   * This module instance does the construction. A null value here makes get() fail with a
   * NullPointerException.
   */
  private final NamedViewModelsModule module;

  private final Provider<TvRepository> repositoryProvider;

  private final Provider<LikeUseCase> likeUseCaseProvider;

  private final Provider<InteractionEvents> interactionEventsProvider;

  public NamedViewModelsModule_ProvideTvVideoViewModelTvFactory(NamedViewModelsModule module,
      Provider<TvRepository> repositoryProvider,
      Provider<LikeUseCase> likeUseCaseProvider,
      Provider<InteractionEvents> interactionEventsProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.interactionEventsProvider = interactionEventsProvider;
  }

  /**
   * Every call reads all three providers in order and asks the module for a new result; none is
   * stored here.
   */
  @Override
  public TvVideoViewModel get() {
    return provideTvVideoViewModelTv(
        module, repositoryProvider.get(), likeUseCaseProvider.get(), interactionEventsProvider.get());
  }

  public static NamedViewModelsModule_ProvideTvVideoViewModelTvFactory create(NamedViewModelsModule module,
      Provider<TvRepository> repositoryProvider,
      Provider<LikeUseCase> likeUseCaseProvider,
      Provider<InteractionEvents> interactionEventsProvider) {
    return new NamedViewModelsModule_ProvideTvVideoViewModelTvFactory(module, repositoryProvider, likeUseCaseProvider, interactionEventsProvider);
  }

  /**
   * The message below accompanies the NullPointerException thrown when the module returns null.
   */
  public static TvVideoViewModel provideTvVideoViewModelTv(NamedViewModelsModule module,
      TvRepository repository, LikeUseCase likeUseCase, InteractionEvents interactionEvents) {
    return Preconditions.checkNotNull(
        module.provideTvVideoViewModelTv(
            repository, likeUseCase, interactionEvents), "Cannot return null from a non-@Nullable @Provides method");
  }
}
