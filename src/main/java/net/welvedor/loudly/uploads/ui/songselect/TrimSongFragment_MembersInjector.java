/*
 * Gives a TrimSongFragment its selectSongsListViewModel from the provider passed to create or the
 * constructor. Each injectMembers call reads the provider once and stores the result through the
 * static setter.
 */
package net.welvedor.loudly.uploads.ui.songselect;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel;

public final class TrimSongFragment_MembersInjector implements MembersInjector<TrimSongFragment> {
  private final Provider<SelectSongListViewModel> selectSongsListViewModelProvider;

  public TrimSongFragment_MembersInjector(
      Provider<SelectSongListViewModel> selectSongsListViewModelProvider) {
    this.selectSongsListViewModelProvider = selectSongsListViewModelProvider;
  }

  public static MembersInjector<TrimSongFragment> create(
      Provider<SelectSongListViewModel> selectSongsListViewModelProvider) {
    return new TrimSongFragment_MembersInjector(selectSongsListViewModelProvider);
  }

  @Override
  public void injectMembers(TrimSongFragment instance) {
    injectSelectSongsListViewModel(instance, selectSongsListViewModelProvider.get());
  }

  /**
   * Direct assignment, so the target field must be visible within this package; nothing is checked
   * or copied here, and a null value is kept as null.
   */
  public static void injectSelectSongsListViewModel(TrimSongFragment instance,
      SelectSongListViewModel selectSongsListViewModel) {
    instance.selectSongsListViewModel = selectSongsListViewModel;
  }
}
