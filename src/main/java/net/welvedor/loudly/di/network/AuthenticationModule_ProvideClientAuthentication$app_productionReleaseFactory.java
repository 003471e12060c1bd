/*
 * Builds the ClientAuthentication binding from a MucoEnvironment. get() fetches the environment
 * from environmentProvider and passes it, with the stored module, to the static method. That
 * method calls the module and rejects a null result. The environment is fetched on each get(), so
 * the environment provider's scoping decides whether repeated calls see the same environment
 * object.
 */
package net.welvedor.loudly.di.network;

import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.services.configuration.MucoEnvironment;

public final class AuthenticationModule_ProvideClientAuthentication$app_productionReleaseFactory implements Factory<ClientAuthentication> {
  private final AuthenticationModule module;

  /**
   * Supplies the environment argument; it is read only inside get(), so resolution is deferred
   * until a client is requested.
   */
  private final Provider<MucoEnvironment> environmentProvider;

  public AuthenticationModule_ProvideClientAuthentication$app_productionReleaseFactory(
      AuthenticationModule module, Provider<MucoEnvironment> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public ClientAuthentication get() {
    return provideClientAuthentication$app_productionRelease(module, environmentProvider.get());
  }

  public static AuthenticationModule_ProvideClientAuthentication$app_productionReleaseFactory create(
      AuthenticationModule module, Provider<MucoEnvironment> environmentProvider) {
    return new AuthenticationModule_ProvideClientAuthentication$app_productionReleaseFactory(module, environmentProvider);
  }

  public static ClientAuthentication provideClientAuthentication$app_productionRelease(
      AuthenticationModule instance, MucoEnvironment environment) {
    // A null from the module becomes a NullPointerException with this message instead of a null
    // ClientAuthentication.
    return Preconditions.checkNotNull(instance.provideClientAuthentication$app_productionRelease(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
