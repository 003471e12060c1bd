/*
 * Provides ServiceConfiguration with no injected inputs: the module builds it by itself, and get()
 * only forwards to the static method that null-checks the result. The MucoEnvironment factory in
 * this package takes this type as its input.
 */
package net.welvedor.loudly.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.welvedor.loudly.services.ServiceConfiguration;

public final class NetworkModule_ProvideServiceConfiguration$app_productionReleaseFactory implements Factory<ServiceConfiguration> {
  /**
   * The only state; no providers are needed because the module method takes no arguments.
   */
  private final NetworkModule module;

  public NetworkModule_ProvideServiceConfiguration$app_productionReleaseFactory(
      NetworkModule module) {
    this.module = module;
  }

  @Override
  public ServiceConfiguration get() {
    return provideServiceConfiguration$app_productionRelease(module);
  }

  public static NetworkModule_ProvideServiceConfiguration$app_productionReleaseFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvideServiceConfiguration$app_productionReleaseFactory(module);
  }

  public static ServiceConfiguration provideServiceConfiguration$app_productionRelease(
      NetworkModule instance) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideServiceConfiguration$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
