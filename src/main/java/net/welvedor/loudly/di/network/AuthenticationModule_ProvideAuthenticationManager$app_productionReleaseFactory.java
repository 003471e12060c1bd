/*
 * Builds the AuthenticationManager that the object graph injects. get() takes a
 * ClientAuthentication from authenticationProvider and passes it to the module's provide method.
 * It looks the dependency up again on each call, so the scoping of the providers and of the module
 * decides whether callers share one manager. Both get() and outside callers go through the static
 * method, which rejects a null result.
 */
package net.welvedor.loudly.di.network;

import com.dravalor.android.js.mucoarena.session.AuthenticationManager;
import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProvideAuthenticationManager$app_productionReleaseFactory implements Factory<AuthenticationManager> {
  /**
   * The module whose provide method builds the manager; it is fixed at construction and reused by
   * every get().
   */
  private final AuthenticationModule module;

  private final Provider<ClientAuthentication> authenticationProvider;

  public AuthenticationModule_ProvideAuthenticationManager$app_productionReleaseFactory(
      AuthenticationModule module, Provider<ClientAuthentication> authenticationProvider) {
    this.module = module;
    this.authenticationProvider = authenticationProvider;
  }

  @Override
  public AuthenticationManager get() {
    // The ClientAuthentication is resolved here at call time, not when the factory is built.
    return provideAuthenticationManager$app_productionRelease(module, authenticationProvider.get());
  }

  public static AuthenticationModule_ProvideAuthenticationManager$app_productionReleaseFactory create(
      AuthenticationModule module, Provider<ClientAuthentication> authenticationProvider) {
    return new AuthenticationModule_ProvideAuthenticationManager$app_productionReleaseFactory(module, authenticationProvider);
  }

  public static AuthenticationManager provideAuthenticationManager$app_productionRelease(
      AuthenticationModule instance, ClientAuthentication authentication) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideAuthenticationManager$app_productionRelease(authentication), "Cannot return null from a non-@Nullable @Provides method");
  }
}
