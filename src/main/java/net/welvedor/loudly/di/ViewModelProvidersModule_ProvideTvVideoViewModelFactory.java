/*
 * Supplies a TvVideoViewModel by handing the MainActivity and ViewModelProvider.Factory from its
 * providers to ViewModelProvidersModule.provideTvVideoViewModel. The get method resolves both
 * inputs anew on each call and delegates to the static helper, which calls the module and refuses
 * a null result.
 */
package net.welvedor.loudly.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.tv.ui.video_list.TvVideoViewModel;
import net.welvedor.loudly.ui.MainActivity;

public final class ViewModelProvidersModule_ProvideTvVideoViewModelFactory implements Factory<TvVideoViewModel> {
  private final ViewModelProvidersModule module;

  private final Provider<MainActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ViewModelProvidersModule_ProvideTvVideoViewModelFactory(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public TvVideoViewModel get() {
    // The arguments are resolved in order, activity first. An exception from either provider means
    // the module is not called.
    return provideTvVideoViewModel(module, activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static ViewModelProvidersModule_ProvideTvVideoViewModelFactory create(
      ViewModelProvidersModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // This is equivalent to the constructor, and no dependency is resolved at this point.
    return new ViewModelProvidersModule_ProvideTvVideoViewModelFactory(module, activityProvider, viewModelFactoryProvider);
  }

  public static TvVideoViewModel provideTvVideoViewModel(ViewModelProvidersModule instance,
      MainActivity activity, ViewModelProvider.Factory viewModelFactory) {
    // A null returned by the module triggers a NullPointerException with the quoted message, so
    // the result is never null.
    return Preconditions.checkNotNull(instance.provideTvVideoViewModel(activity, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
