/*
 * Fills the songsListViewModel field of a ChartListFragment with a SongsListViewModel taken from
 * the Provider held since construction. Every injectMembers call asks that provider again with
 * get(), so whether fragments share one view model depends on how the provider is bound.
 */
package net.welvedor.loudly.ui.components.discover.chartlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel;

public final class ChartListFragment_MembersInjector implements MembersInjector<ChartListFragment> {
  private final Provider<SongsListViewModel> songsListViewModelProvider;

  public ChartListFragment_MembersInjector(Provider<SongsListViewModel> songsListViewModelProvider) {
    this.songsListViewModelProvider = songsListViewModelProvider;
  }

  public static MembersInjector<ChartListFragment> create(
      Provider<SongsListViewModel> songsListViewModelProvider) {
    return new ChartListFragment_MembersInjector(songsListViewModelProvider);
  }

  @Override
  public void injectMembers(ChartListFragment instance) {
    injectSongsListViewModel(instance, songsListViewModelProvider.get());
  }

  public static void injectSongsListViewModel(ChartListFragment instance,
      SongsListViewModel songsListViewModel) {
    // Writes the field directly, so the field must not be private; callers that already hold a
    // view model can use this static method without a Provider.
    instance.songsListViewModel = songsListViewModel;
  }
}
