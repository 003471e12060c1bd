/*
 * Supplies a SelectSongListViewModel by giving
 * ViewModelProvidersModule.provideSelectSongListViewModel the MainActivity and
 * ViewModelProvider.Factory taken from the two stored providers. The get method reads both
 * providers each time and routes through the static helper, which makes the module call and
 * rejects a null result.
 */
package net.welvedor.loudly.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel;

public final class ViewModelProvidersModule_ProvideSelectSongListViewModelFactory implements Factory<SelectSongListViewModel> {
  private final ViewModelProvidersModule module;

  private final Provider<MainActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ViewModelProvidersModule_ProvideSelectSongListViewModelFactory(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public SelectSongListViewModel get() {
    // No instance is kept between calls. Each get resolves the activity, then the factory, and
    // builds through the module anew.
    return provideSelectSongListViewModel(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static ViewModelProvidersModule_ProvideSelectSongListViewModelFactory create(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // Same result as the public constructor: the module and both providers are stored unchanged,
    // and nothing is resolved until get runs.
    return new ViewModelProvidersModule_ProvideSelectSongListViewModelFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static SelectSongListViewModel provideSelectSongListViewModel(
      ViewModelProvidersModule instance, MainActivity activity,
      ViewModelProvider.Factory viewModelFactory) {
    // checkNotNull makes a null from the module throw a NullPointerException carrying the quoted
    // message.
    return Preconditions.checkNotNull(instance.provideSelectSongListViewModel(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
