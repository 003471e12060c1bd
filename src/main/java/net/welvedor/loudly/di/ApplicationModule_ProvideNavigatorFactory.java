/*
 * Derives the Navigator from a NavigatorHolder. get() resolves the holder, hands it to
 * ApplicationModule.provideNavigator and returns the checked result, so consumers receive whatever
 * the module returns for that holder at call time.
 */
package net.welvedor.loudly.di;

import com.dravalor.android.js.helpers.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.ui.helpers.NavigatorHolder;

public final class ApplicationModule_ProvideNavigatorFactory implements Factory<Navigator> {
  private final ApplicationModule module;

  private final Provider<NavigatorHolder> holderProvider;

  public ApplicationModule_ProvideNavigatorFactory(
      ApplicationModule module, Provider<NavigatorHolder> holderProvider) {
    this.module = module;
    this.holderProvider = holderProvider;
  }

  @Override
  public Navigator get() {
    return provideNavigator(module, holderProvider.get());
  }

  public static ApplicationModule_ProvideNavigatorFactory create(
      ApplicationModule module, Provider<NavigatorHolder> holderProvider) {
    return new ApplicationModule_ProvideNavigatorFactory(module, holderProvider);
  }

  public static Navigator provideNavigator(
      ApplicationModule instance, NavigatorHolder navigatorHolder) {
    // A null Navigator from the module raises a NullPointerException with this message rather than
    // reaching the injection site.
    return Preconditions.checkNotNull(
        instance.provideNavigator(navigatorHolder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
