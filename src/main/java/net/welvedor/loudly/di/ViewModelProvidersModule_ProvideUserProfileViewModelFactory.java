/*
 * Supplies a UserProfileViewModel by handing the MainActivity and ViewModelProvider.Factory from
 * the two providers to ViewModelProvidersModule.provideUserProfileViewModel. The get method
 * resolves both providers on every call and passes the values to the static helper, which calls
 * the module and throws on a null result.
 */
package net.welvedor.loudly.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.ui.MainActivity;
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel;

public final class ViewModelProvidersModule_ProvideUserProfileViewModelFactory implements Factory<UserProfileViewModel> {
  private final ViewModelProvidersModule module;

  private final Provider<MainActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ViewModelProvidersModule_ProvideUserProfileViewModelFactory(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public UserProfileViewModel get() {
    // The result is not stored. Each call resolves the activity, then the factory, and calls the
    // module again.
    return provideUserProfileViewModel(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static ViewModelProvidersModule_ProvideUserProfileViewModelFactory create(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // This stores the module and providers as given. Resolution is deferred until get.
    return new ViewModelProvidersModule_ProvideUserProfileViewModelFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static UserProfileViewModel provideUserProfileViewModel(ViewModelProvidersModule instance,
      MainActivity activity, ViewModelProvider.Factory viewModelFactory) {
    // checkNotNull rejects a null from the module with a NullPointerException carrying the quoted
    // message.
    return Preconditions.checkNotNull(instance.provideUserProfileViewModel(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
