/*
 * Fills two fields of a LoudlyApp with dispatching injectors, one for activities and one for
 * services. injectMembers reads each provider and hands the result to a static setter that writes
 * the field directly. Each setter can also be called alone with a value the caller already holds.
 */
package net.welvedor.loudly;

import android.app.Activity;
import android.app.Service;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LoudlyApp_MembersInjector implements MembersInjector<LoudlyApp> {
  /**
   * Source of the dispatcher that routes injection requests for Activity classes to the factory
   * registered for that class.
   */
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  /**
   * Same role as the field above, but for Service classes.
   */
  private final Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider;

  public LoudlyApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.dispatchingServiceInjectorProvider = dispatchingServiceInjectorProvider;
  }

  public static MembersInjector<LoudlyApp> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider) {
    return new LoudlyApp_MembersInjector(dispatchingAndroidInjectorProvider, dispatchingServiceInjectorProvider);
  }

  @Override
  public void injectMembers(LoudlyApp instance) {
    // Each provider is queried on every injectMembers call, so a second call replaces both fields
    // with whatever the providers return at that time.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectDispatchingServiceInjector(instance, dispatchingServiceInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(
      LoudlyApp instance, DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectDispatchingServiceInjector(
      LoudlyApp instance, DispatchingAndroidInjector<Service> dispatchingServiceInjector) {
    instance.dispatchingServiceInjector = dispatchingServiceInjector;
  }
}
