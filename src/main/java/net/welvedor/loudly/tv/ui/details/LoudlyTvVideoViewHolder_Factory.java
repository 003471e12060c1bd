/*
 * Supplies LoudlyTvVideoViewHolder instances by taking a VideoDetailsPresenter and a
 * TvVideoViewModel from their providers and passing them, in that order, to the constructor.
 * create wraps the two providers once; get then resolves both providers again on every call, so
 * each call yields a new holder.
 */
package net.welvedor.loudly.tv.ui.details;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;

public final class LoudlyTvVideoViewHolder_Factory implements Factory<LoudlyTvVideoViewHolder> {
  private final Provider<VideoDetailsPresenter> presenterProvider;

  private final Provider<TvVideoViewModel> viewModelProvider;

  public LoudlyTvVideoViewHolder_Factory(Provider<VideoDetailsPresenter> presenterProvider,
      Provider<TvVideoViewModel> viewModelProvider) {
    this.presenterProvider = presenterProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public LoudlyTvVideoViewHolder get() {
    // The presenter provider is resolved before the view model provider, so any side effects of
    // the two lookups happen in that order.
    return new LoudlyTvVideoViewHolder(presenterProvider.get(), viewModelProvider.get());
  }

  public static LoudlyTvVideoViewHolder_Factory create(
      Provider<VideoDetailsPresenter> presenterProvider,
      Provider<TvVideoViewModel> viewModelProvider) {
    return new LoudlyTvVideoViewHolder_Factory(presenterProvider, viewModelProvider);
  }

  public static LoudlyTvVideoViewHolder newInstance(VideoDetailsPresenter presenter,
      TvVideoViewModel viewModel) {
    return new LoudlyTvVideoViewHolder(presenter, viewModel);
  }
}
