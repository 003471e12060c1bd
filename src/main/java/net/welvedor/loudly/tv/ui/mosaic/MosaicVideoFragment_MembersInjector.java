/*
 * Fills the navigator and viewModel fields of an existing MosaicVideoFragment. Both providers are
 * resolved during injectMembers, navigator first, so the Navigator is looked up at once rather
 * than deferred as in VideoDetailsFragment_MembersInjector.
 */
package net.welvedor.loudly.tv.ui.mosaic;

import com.dravalor.android.js.helpers.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;

public final class MosaicVideoFragment_MembersInjector implements MembersInjector<MosaicVideoFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<TvVideoViewModel> viewModelProvider;

  public MosaicVideoFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<TvVideoViewModel> viewModelProvider) {
    this.navigatorProvider = navigatorProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MosaicVideoFragment> create(Provider<Navigator> navigatorProvider,
      Provider<TvVideoViewModel> viewModelProvider) {
    return new MosaicVideoFragment_MembersInjector(navigatorProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(MosaicVideoFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * The field takes a plain Navigator, so an exception from its provider surfaces during injection
   * rather than at first use.
   */
  public static void injectNavigator(MosaicVideoFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * Static so callers holding a ready view model can set the field without a provider.
   */
  public static void injectViewModel(MosaicVideoFragment instance, TvVideoViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
