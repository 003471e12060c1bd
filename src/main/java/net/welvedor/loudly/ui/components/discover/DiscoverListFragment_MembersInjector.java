/*
 * Injects four members into an existing DiscoverListFragment: a TvVideoViewModel, a
 * LoudlyTvViewPresenter, a SongsListViewModel and a ViewModelProvider.Factory. The constructor and
 * create keep only the four providers. injectMembers later fetches one value from each provider
 * and passes it to a static setter. Each setter assigns one field of the fragment directly, so a
 * caller can inject a single member, for example to supply a different view model factory alone.
 */
package net.welvedor.loudly.ui.components.discover;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.tv.ui.video_list.LoudlyTvViewPresenter;
import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel;

public final class DiscoverListFragment_MembersInjector implements MembersInjector<DiscoverListFragment> {
  private final Provider<TvVideoViewModel> tvVideoViewModelProvider;

  private final Provider<LoudlyTvViewPresenter> presenterProvider;

  private final Provider<SongsListViewModel> songsListViewModelProvider;

  /**
   * Two view models come in as finished objects from their own providers. This provider instead
   * supplies a ViewModelProvider.Factory object, which the fragment receives as a factory rather
   * than as a view model.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DiscoverListFragment_MembersInjector(
      Provider<TvVideoViewModel> tvVideoViewModelProvider,
      Provider<LoudlyTvViewPresenter> presenterProvider,
      Provider<SongsListViewModel> songsListViewModelProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.tvVideoViewModelProvider = tvVideoViewModelProvider;
    this.presenterProvider = presenterProvider;
    this.songsListViewModelProvider = songsListViewModelProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DiscoverListFragment> create(
      Provider<TvVideoViewModel> tvVideoViewModelProvider,
      Provider<LoudlyTvViewPresenter> presenterProvider,
      Provider<SongsListViewModel> songsListViewModelProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DiscoverListFragment_MembersInjector(tvVideoViewModelProvider, presenterProvider, songsListViewModelProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DiscoverListFragment instance) {
    // Each of the four providers is asked once per injectMembers call, in this order. The order is
    // also the order in which the fragment's fields are set.
    injectTvVideoViewModel(instance, tvVideoViewModelProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSongsListViewModel(instance, songsListViewModelProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectTvVideoViewModel(DiscoverListFragment instance,
      TvVideoViewModel tvVideoViewModel) {
    instance.tvVideoViewModel = tvVideoViewModel;
  }

  public static void injectPresenter(DiscoverListFragment instance,
      LoudlyTvViewPresenter presenter) {
    // The presenter field name is shared with the provider field presenterProvider. Renaming the
    // fragment field means renaming this setter's target too.
    instance.presenter = presenter;
  }

  public static void injectSongsListViewModel(DiscoverListFragment instance,
      SongsListViewModel songsListViewModel) {
    instance.songsListViewModel = songsListViewModel;
  }

  public static void injectViewModelFactory(DiscoverListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
