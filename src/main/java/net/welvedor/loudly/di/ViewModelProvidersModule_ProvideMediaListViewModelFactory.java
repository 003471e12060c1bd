/*
 * Supplies a MediaListViewModel by passing the MainActivity and the ViewModelProvider.Factory from
 * its two providers to ViewModelProvidersModule.provideMediaListViewModel. The get method gathers
 * both inputs on every call and goes through the static helper, which calls the module and turns a
 * null result into a NullPointerException.
 */
package net.welvedor.loudly.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.uploads.viewmodel.MediaListViewModel;

public final class ViewModelProvidersModule_ProvideMediaListViewModelFactory implements Factory<MediaListViewModel> {
  private final ViewModelProvidersModule module;

  private final Provider<MainActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ViewModelProvidersModule_ProvideMediaListViewModelFactory(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public MediaListViewModel get() {
    // The activity is resolved before the factory. Nothing is cached here, so each call asks both
    // providers again and calls the module again.
    return provideMediaListViewModel(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static ViewModelProvidersModule_ProvideMediaListViewModelFactory create(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ViewModelProvidersModule_ProvideMediaListViewModelFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static MediaListViewModel provideMediaListViewModel(ViewModelProvidersModule instance,
      MainActivity activity, ViewModelProvider.Factory viewModelFactory) {
    // A null from the module fails here with the quoted message instead of reaching the code that
    // uses the view model.
    return Preconditions.checkNotNull(instance.provideMediaListViewModel(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
