/*
 * Fills the two injectable fields of a SelectSongFragment from providers held since construction.
 * create or the constructor stores the providers; injectMembers then takes one value from each and
 * hands it to a static setter that writes the field directly. The static setters can also be
 * called on their own to place a chosen value without going through a provider.
 */
package net.welvedor.loudly.uploads.ui.songselect;

import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel;

public final class SelectSongFragment_MembersInjector implements MembersInjector<SelectSongFragment> {
  private final Provider<SelectSongListViewModel> selectSongsListViewModelProvider;

  private final Provider<SessionInfoHolder> sessionInfoHolderProvider;

  public SelectSongFragment_MembersInjector(
      Provider<SelectSongListViewModel> selectSongsListViewModelProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider) {
    this.selectSongsListViewModelProvider = selectSongsListViewModelProvider;
    this.sessionInfoHolderProvider = sessionInfoHolderProvider;
  }

  public static MembersInjector<SelectSongFragment> create(
      Provider<SelectSongListViewModel> selectSongsListViewModelProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider) {
    return new SelectSongFragment_MembersInjector(selectSongsListViewModelProvider, sessionInfoHolderProvider);
  }

  @Override
  public void injectMembers(SelectSongFragment instance) {
    // The view model is set before the session holder. Each call to injectMembers asks both
    // providers again, so injecting the same fragment twice overwrites both fields with whatever
    // the providers return at that moment.
    injectSelectSongsListViewModel(instance, selectSongsListViewModelProvider.get());
    injectSessionInfoHolder(instance, sessionInfoHolderProvider.get());
  }

  public static void injectSelectSongsListViewModel(SelectSongFragment instance,
      SelectSongListViewModel selectSongsListViewModel) {
    instance.selectSongsListViewModel = selectSongsListViewModel;
  }

  /**
   * Assigns with no null check, so a null argument leaves the field null.
   */
  public static void injectSessionInfoHolder(SelectSongFragment instance,
      SessionInfoHolder sessionInfoHolder) {
    instance.sessionInfoHolder = sessionInfoHolder;
  }
}
