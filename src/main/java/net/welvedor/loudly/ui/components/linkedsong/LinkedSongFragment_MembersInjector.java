/*
 * Sets the selectSongListViewModel field of a LinkedSongFragment that already exists, using the
 * stored provider's value when injectMembers runs. The static injectSelectSongListViewModel
 * performs only the assignment, so a caller holding a view model can set it without a provider.
 */
package net.welvedor.loudly.ui.components.linkedsong;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel;

public final class LinkedSongFragment_MembersInjector implements MembersInjector<LinkedSongFragment> {
  private final Provider<SelectSongListViewModel> selectSongListViewModelProvider;

  public LinkedSongFragment_MembersInjector(
      Provider<SelectSongListViewModel> selectSongListViewModelProvider) {
    this.selectSongListViewModelProvider = selectSongListViewModelProvider;
  }

  public static MembersInjector<LinkedSongFragment> create(
      Provider<SelectSongListViewModel> selectSongListViewModelProvider) {
    return new LinkedSongFragment_MembersInjector(selectSongListViewModelProvider);
  }

  @Override
  public void injectMembers(LinkedSongFragment instance) {
    injectSelectSongListViewModel(instance, selectSongListViewModelProvider.get());
  }

  public static void injectSelectSongListViewModel(LinkedSongFragment instance,
      SelectSongListViewModel selectSongListViewModel) {
    // This is a direct field write, so the field cannot be private and must be reachable from this
    // package. Any earlier value is overwritten.
    instance.selectSongListViewModel = selectSongListViewModel;
  }
}
