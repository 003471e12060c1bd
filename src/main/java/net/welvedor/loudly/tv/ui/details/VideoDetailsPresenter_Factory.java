/*
 * Produces VideoDetailsPresenter objects from a TvVideoViewModel and a DiscoverCardActions, both
 * drawn from providers when get is invoked. LoudlyTvVideoViewHolder_Factory and
 * VideoDetailsFragment_MembersInjector both take a Provider of VideoDetailsPresenter, which a
 * factory of this type can serve.
 */
package net.welvedor.loudly.tv.ui.details;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.tv.ui.details.component.DiscoverCardActions;
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;

public final class VideoDetailsPresenter_Factory implements Factory<VideoDetailsPresenter> {
  private final Provider<TvVideoViewModel> viewModelProvider;

  private final Provider<DiscoverCardActions> discoverCardActionsProvider;

  public VideoDetailsPresenter_Factory(Provider<TvVideoViewModel> viewModelProvider,
      Provider<DiscoverCardActions> discoverCardActionsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.discoverCardActionsProvider = discoverCardActionsProvider;
  }

  @Override
  public VideoDetailsPresenter get() {
    // Whether two get calls share one view model depends on the binding behind viewModelProvider;
    // this method adds no caching of its own.
    return new VideoDetailsPresenter(viewModelProvider.get(), discoverCardActionsProvider.get());
  }

  public static VideoDetailsPresenter_Factory create(
      Provider<TvVideoViewModel> viewModelProvider,
      Provider<DiscoverCardActions> discoverCardActionsProvider) {
    return new VideoDetailsPresenter_Factory(viewModelProvider, discoverCardActionsProvider);
  }

  public static VideoDetailsPresenter newInstance(TvVideoViewModel viewModel,
      DiscoverCardActions discoverCardActions) {
    return new VideoDetailsPresenter(viewModel, discoverCardActions);
  }
}
