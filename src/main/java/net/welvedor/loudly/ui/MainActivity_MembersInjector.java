/*
 * Fills the two injected fields of an existing MainActivity with values from Dagger providers. The
 * constructor and create only store the providers, so nothing is fetched until injectMembers runs.
 * injectMembers calls get on each provider once and hands each result to the matching static
 * setter. The static setters write the activity's fields directly, so they can also be called
 * alone with a ready value.
 */
package net.welvedor.loudly.ui;

import androidx.fragment.app.Fragment;

import com.dravalor.android.js.mucoarena.session.AuthenticationManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new MainActivity_MembersInjector(dispatchingAndroidInjectorProvider, authenticationManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each injectMembers call asks each provider once. Whether the activity gets a new or a shared
    // object depends on that provider.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
  }

  public static void injectDispatchingAndroidInjector(MainActivity instance,
      DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
    // A direct field write from this class compiles only while the field is not private in
    // MainActivity.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectAuthenticationManager(MainActivity instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }
}
