/*
 * Injects a MixedSongStreamFragment with two fields that are resolved in different ways. The media
 * list view model is fetched from its provider at injection time. The navigator is wrapped in a
 * Lazy, so its provider is not consulted until the fragment first calls get on it.
 */
package net.welvedor.loudly.ui.components.song;

import com.dravalor.android.js.helpers.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel;

public final class MixedSongStreamFragment_MembersInjector implements MembersInjector<MixedSongStreamFragment> {
  private final Provider<MediaListViewModel> mediaListViewModelProvider;

  private final Provider<Navigator> navigatorProvider;

  public MixedSongStreamFragment_MembersInjector(Provider<MediaListViewModel> mediaListViewModelProvider, Provider<Navigator> navigatorProvider) {
    this.mediaListViewModelProvider = mediaListViewModelProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<MixedSongStreamFragment> create(Provider<MediaListViewModel> mediaListViewModelProvider, Provider<Navigator> navigatorProvider) {
    return new MixedSongStreamFragment_MembersInjector(mediaListViewModelProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(MixedSongStreamFragment instance) {
    injectMediaListViewModel(instance, mediaListViewModelProvider.get());
    // DoubleCheck.lazy caches the first value, so repeated get calls on this Lazy return the same
    // navigator even if the provider would hand out new ones.
    injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
  }

  public static void injectMediaListViewModel(MixedSongStreamFragment instance, MediaListViewModel mediaListViewModel) {
    instance.mediaListViewModel = mediaListViewModel;
  }

  public static void injectNavigator(MixedSongStreamFragment instance, Lazy<Navigator> navigator) {
    instance.navigator = navigator;
  }
}
