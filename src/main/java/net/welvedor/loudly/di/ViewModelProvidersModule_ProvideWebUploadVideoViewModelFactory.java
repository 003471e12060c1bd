/*
 * Supplies a WebUploadVideoViewModel from the MainActivity and ViewModelProvider.Factory given by
 * two providers, passed to ViewModelProvidersModule.provideWebUploadVideoViewModel. It provides
 * the same view model type as NamedViewModelsModule_ProvideWebUploadVideoViewModelFactory, but
 * with different inputs. The get method resolves both inputs on each call and goes through the
 * static helper, which rejects a null result.
 */
package net.welvedor.loudly.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.uploads.viewmodel.WebUploadVideoViewModel;

public final class ViewModelProvidersModule_ProvideWebUploadVideoViewModelFactory implements Factory<WebUploadVideoViewModel> {
  private final ViewModelProvidersModule module;

  private final Provider<MainActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ViewModelProvidersModule_ProvideWebUploadVideoViewModelFactory(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public WebUploadVideoViewModel get() {
    // The activity is resolved first, then the factory. With no stored result, each call repeats
    // the module call.
    return provideWebUploadVideoViewModel(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static ViewModelProvidersModule_ProvideWebUploadVideoViewModelFactory create(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // This only stores references. The providers are first read when get runs.
    return new ViewModelProvidersModule_ProvideWebUploadVideoViewModelFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static WebUploadVideoViewModel provideWebUploadVideoViewModel(
      ViewModelProvidersModule instance, MainActivity activity,
      ViewModelProvider.Factory viewModelFactory) {
    // checkNotNull makes a null from the module throw a NullPointerException with the quoted
    // message.
    return Preconditions.checkNotNull(instance.provideWebUploadVideoViewModel(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
