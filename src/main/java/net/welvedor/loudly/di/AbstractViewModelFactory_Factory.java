/*
 * Produces an AbstractViewModelFactory for a given ViewModel subtype by handing it the view-model
 * provider itself, not a resolved view model.
 */
package net.welvedor.loudly.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbstractViewModelFactory_Factory<Type extends ViewModel>
    implements Factory<AbstractViewModelFactory<Type>> {
  private final Provider<Type> viewModelProvider;

  public AbstractViewModelFactory_Factory(Provider<Type> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public AbstractViewModelFactory<Type> get() {
    // The Provider is passed along rather than calling get() on it, so this factory creates no
    // view model itself.
    return newInstance(viewModelProvider);
  }

  public static <Type extends ViewModel> AbstractViewModelFactory_Factory<Type> create(
      Provider<Type> viewModelProvider) {
    return new AbstractViewModelFactory_Factory<Type>(viewModelProvider);
  }

  public static <Type extends ViewModel> AbstractViewModelFactory<Type> newInstance(
      Provider<Type> viewModelProvider) {
    return new AbstractViewModelFactory<Type>(viewModelProvider);
  }
}
