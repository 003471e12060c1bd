/*
 * Writes a Navigator into a CreateFragment's navigator field. injectMembers draws one value from
 * the stored provider on each call. The static injectNavigator sets the field from a value the
 * caller already holds.
 */
package net.welvedor.loudly.ui.navigation.create;

import com.dravalor.android.js.helpers.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateFragment_MembersInjector implements MembersInjector<CreateFragment> {
  private final Provider<Navigator> navigatorProvider;

  public CreateFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<CreateFragment> create(Provider<Navigator> navigatorProvider) {
    return new CreateFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(CreateFragment instance) {
    // A fresh get() runs on every injection, so whether fragments share one Navigator depends on
    // how that provider is scoped.
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(CreateFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
