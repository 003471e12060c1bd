/*
 * Supplies a SongsListViewModel by passing the MainActivity and the ViewModelProvider.Factory from
 * two providers to ViewModelProvidersModule.provideSongsListViewModel. The get method resolves
 * both on each call and hands them to the static helper, which calls the module and throws if the
 * module returns null.
 */
package net.welvedor.loudly.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.ui.components.discover.viewmodel.SongsListViewModel;

public final class ViewModelProvidersModule_ProvideSongsListViewModelFactory implements Factory<SongsListViewModel> {
  private final ViewModelProvidersModule module;

  private final Provider<MainActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ViewModelProvidersModule_ProvideSongsListViewModelFactory(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public SongsListViewModel get() {
    // The activity provider is read before the factory provider. With no stored result, repeated
    // get calls call the module repeatedly.
    return provideSongsListViewModel(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static ViewModelProvidersModule_ProvideSongsListViewModelFactory create(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // This only stores references. A provider that is not ready yet is not touched until get is
    // called.
    return new ViewModelProvidersModule_ProvideSongsListViewModelFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static SongsListViewModel provideSongsListViewModel(ViewModelProvidersModule instance,
      MainActivity activity, ViewModelProvider.Factory viewModelFactory) {
    // checkNotNull turns a null from the module into a NullPointerException with the quoted
    // message.
    return Preconditions.checkNotNull(instance.provideSongsListViewModel(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
