/*
 * Sets the viewModel and discoverCardActions fields of an existing GalleryImageViewerFragment from
 * two providers. injectMembers resolves the view model first and the actions second, each through
 * its static helper, and both are resolved at injection time, unlike the Lazy navigator in
 * VideoDetailsFragment_MembersInjector.
 */
package net.welvedor.loudly.tv.ui.details.component;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;

public final class GalleryImageViewerFragment_MembersInjector implements MembersInjector<GalleryImageViewerFragment> {
  private final Provider<TvVideoViewModel> viewModelProvider;
  private final Provider<DiscoverCardActions> discoverCardActionsProvider;

  public GalleryImageViewerFragment_MembersInjector(
      Provider<TvVideoViewModel> viewModelProvider,
      Provider<DiscoverCardActions> discoverCardActionsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.discoverCardActionsProvider = discoverCardActionsProvider;
  }

  public static MembersInjector<GalleryImageViewerFragment> create(
      Provider<TvVideoViewModel> viewModelProvider,
      Provider<DiscoverCardActions> discoverCardActionsProvider) {
    return new GalleryImageViewerFragment_MembersInjector(viewModelProvider, discoverCardActionsProvider);
  }

  @Override
  public void injectMembers(GalleryImageViewerFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectDiscoverCardActions(instance, discoverCardActionsProvider.get());
  }

  public static void injectViewModel(GalleryImageViewerFragment instance,
      TvVideoViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * If the provider is backed by DiscoverCardActions_Factory, each injection assigns a distinct
   * DiscoverCardActions, since that factory's get constructs a new one per call.
   */
  public static void injectDiscoverCardActions(GalleryImageViewerFragment instance,
      DiscoverCardActions discoverCardActions) {
    instance.discoverCardActions = discoverCardActions;
  }
}
