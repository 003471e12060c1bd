/*
 * Builds TvVideoViewModel from a TvRepository, a LikeUseCase and TvCommentInteractionEvents. get
 * resolves the three providers left to right on each call and passes them straight to the
 * constructor, so each call yields a new view model. The repository is a direct dependency here
 * and also the dependency of LikeUseCase, so one get can lead to two repository lookups when the
 * LikeUseCase provider builds through LikeUseCase_Factory.
 */
package net.welvedor.loudly.tv.ui.video_list;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.tv.network.TvRepository;

public final class TvVideoViewModel_Factory implements Factory<TvVideoViewModel> {
  private final Provider<TvRepository> repositoryProvider;

  private final Provider<LikeUseCase> likeUseCaseProvider;

  private final Provider<TvCommentInteractionEvents> tvCommentInteractionEventsProvider;

  public TvVideoViewModel_Factory(Provider<TvRepository> repositoryProvider,
      Provider<LikeUseCase> likeUseCaseProvider,
      Provider<TvCommentInteractionEvents> tvCommentInteractionEventsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.tvCommentInteractionEventsProvider = tvCommentInteractionEventsProvider;
  }

  @Override
  public TvVideoViewModel get() {
    return new TvVideoViewModel(repositoryProvider.get(), likeUseCaseProvider.get(), tvCommentInteractionEventsProvider.get());
  }

  public static TvVideoViewModel_Factory create(Provider<TvRepository> repositoryProvider,
      Provider<LikeUseCase> likeUseCaseProvider,
      Provider<TvCommentInteractionEvents> tvCommentInteractionEventsProvider) {
    return new TvVideoViewModel_Factory(repositoryProvider, likeUseCaseProvider, tvCommentInteractionEventsProvider);
  }

  /**
   * Argument order must match the constructor: repository, use case, then comment events.
   */
  public static TvVideoViewModel newInstance(TvRepository repository, LikeUseCase likeUseCase,
      TvCommentInteractionEvents tvCommentInteractionEvents) {
    return new TvVideoViewModel(repository, likeUseCase, tvCommentInteractionEvents);
  }
}
