/*
 * Fills the view-model and presenter fields of a DiscoverFragment from two providers for Dagger
 * member injection. injectMembers asks each provider for a value on every call and passes it to
 * the matching static setter. Callers that already hold the values can use the setters directly.
 * The setters assign the fragment's fields from another class, so those fields need at least
 * package access.
 */
package net.welvedor.loudly.ui.navigation;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.tv.ui.video_list.LoudlyTvViewPresenter;
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;

public final class DiscoverFragment_MembersInjector implements MembersInjector<DiscoverFragment> {
  private final Provider<TvVideoViewModel> viewModelProvider;

  private final Provider<LoudlyTvViewPresenter> presenterProvider;

  public DiscoverFragment_MembersInjector(Provider<TvVideoViewModel> viewModelProvider,
      Provider<LoudlyTvViewPresenter> presenterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DiscoverFragment> create(
      Provider<TvVideoViewModel> viewModelProvider,
      Provider<LoudlyTvViewPresenter> presenterProvider) {
    return new DiscoverFragment_MembersInjector(viewModelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(DiscoverFragment instance) {
    // The view model is assigned before the presenter is requested, so if the presenter provider
    // throws, the fragment is left with its view model set and its presenter unset.
    injectViewModel(instance, viewModelProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectViewModel(DiscoverFragment instance, TvVideoViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectPresenter(DiscoverFragment instance, LoudlyTvViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
