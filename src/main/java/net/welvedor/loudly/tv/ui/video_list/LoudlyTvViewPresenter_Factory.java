/*
 * Supplies LoudlyTvViewPresenter objects built from a Navigator and a TvVideoViewModel, each
 * resolved from its provider when get runs, navigator before view model. Unlike
 * VideoDetailsFragment_MembersInjector, the Navigator here is passed as a direct instance, not a
 * Lazy.
 */
package net.welvedor.loudly.tv.ui.video_list;

import com.dravalor.android.js.helpers.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoudlyTvViewPresenter_Factory implements Factory<LoudlyTvViewPresenter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<TvVideoViewModel> viewModelProvider;

  public LoudlyTvViewPresenter_Factory(Provider<Navigator> navigatorProvider,
      Provider<TvVideoViewModel> viewModelProvider) {
    this.navigatorProvider = navigatorProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public LoudlyTvViewPresenter get() {
    return new LoudlyTvViewPresenter(navigatorProvider.get(), viewModelProvider.get());
  }

  public static LoudlyTvViewPresenter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<TvVideoViewModel> viewModelProvider) {
    return new LoudlyTvViewPresenter_Factory(navigatorProvider, viewModelProvider);
  }

  /**
   * Takes already resolved arguments in the constructor's order, navigator then view model.
   */
  public static LoudlyTvViewPresenter newInstance(Navigator navigator,
      TvVideoViewModel viewModel) {
    return new LoudlyTvViewPresenter(navigator, viewModel);
  }
}
