/*
 * Derives the MucoEnvironment binding from a ServiceConfiguration. get() fetches the configuration
 * and the module maps it to an environment, rejecting a null result. The ClientAuthentication and
 * Retrofit factories in this package both take a MucoEnvironment as input, so a change in how it
 * is derived here reaches both authentication and the HTTP setup.
 */
package net.welvedor.loudly.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.services.ServiceConfiguration;
import net.welvedor.loudly.services.configuration.MucoEnvironment;

public final class NetworkModule_ProvideMucoEnvironment$app_productionReleaseFactory implements Factory<MucoEnvironment> {
  private final NetworkModule module;

  /**
   * Read only inside get(), so the configuration is resolved each time an environment is
   * requested.
   */
  private final Provider<ServiceConfiguration> configurationProvider;

  public NetworkModule_ProvideMucoEnvironment$app_productionReleaseFactory(NetworkModule module,
      Provider<ServiceConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MucoEnvironment get() {
    return provideMucoEnvironment$app_productionRelease(module, configurationProvider.get());
  }

  public static NetworkModule_ProvideMucoEnvironment$app_productionReleaseFactory create(
      NetworkModule module, Provider<ServiceConfiguration> configurationProvider) {
    return new NetworkModule_ProvideMucoEnvironment$app_productionReleaseFactory(module, configurationProvider);
  }

  public static MucoEnvironment provideMucoEnvironment$app_productionRelease(NetworkModule instance,
      ServiceConfiguration configuration) {
    // The module's mapping is the only logic; this wrapper adds just the NullPointerException on a
    // null result.
    return Preconditions.checkNotNull(instance.provideMucoEnvironment$app_productionRelease(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
