/*
 * Sets the one injectable field of a SongListFragment, its selectSongListViewModel. injectMembers
 * asks the stored provider for a value on every call and passes it to the static setter, which
 * assigns it as is.
 */
package net.welvedor.loudly.uploads.ui.songselect;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel;

public final class SongListFragment_MembersInjector implements MembersInjector<SongListFragment> {
  private final Provider<SelectSongListViewModel> selectSongListViewModelProvider;

  public SongListFragment_MembersInjector(
      Provider<SelectSongListViewModel> selectSongListViewModelProvider) {
    this.selectSongListViewModelProvider = selectSongListViewModelProvider;
  }

  public static MembersInjector<SongListFragment> create(
      Provider<SelectSongListViewModel> selectSongListViewModelProvider) {
    return new SongListFragment_MembersInjector(selectSongListViewModelProvider);
  }

  @Override
  public void injectMembers(SongListFragment instance) {
    injectSelectSongListViewModel(instance, selectSongListViewModelProvider.get());
  }

  /**
   * Writes the field directly, so that field cannot be private and must be reachable from this
   * package. A null argument is stored unchanged.
   */
  public static void injectSelectSongListViewModel(SongListFragment instance,
      SelectSongListViewModel selectSongListViewModel) {
    instance.selectSongListViewModel = selectSongListViewModel;
  }
}
