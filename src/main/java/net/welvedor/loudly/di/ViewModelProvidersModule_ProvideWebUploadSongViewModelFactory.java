/*
 * Supplies a WebUploadSongViewModel by passing the MainActivity and ViewModelProvider.Factory from
 * its providers to ViewModelProvidersModule.provideWebUploadSongViewModel. The get method fetches
 * both values afresh each time and calls the static helper, which invokes the module and does not
 * let a null result through.
 */
package net.welvedor.loudly.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.viewmodel.WebUploadSongViewModel;
import net.welvedor.loudly.ui.MainActivity;

public final class ViewModelProvidersModule_ProvideWebUploadSongViewModelFactory implements Factory<WebUploadSongViewModel> {
  private final ViewModelProvidersModule module;

  private final Provider<MainActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ViewModelProvidersModule_ProvideWebUploadSongViewModelFactory(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public WebUploadSongViewModel get() {
    // The activity is obtained before the factory. Because nothing is cached, each get calls both
    // providers and the module once more.
    return provideWebUploadSongViewModel(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static ViewModelProvidersModule_ProvideWebUploadSongViewModelFactory create(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // This has the same effect as the constructor: the arguments are kept as is and none is
    // resolved yet.
    return new ViewModelProvidersModule_ProvideWebUploadSongViewModelFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static WebUploadSongViewModel provideWebUploadSongViewModel(
      ViewModelProvidersModule instance, MainActivity activity,
      ViewModelProvider.Factory viewModelFactory) {
    // If the module returns null, a NullPointerException with the quoted message is thrown here.
    return Preconditions.checkNotNull(instance.provideWebUploadSongViewModel(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
