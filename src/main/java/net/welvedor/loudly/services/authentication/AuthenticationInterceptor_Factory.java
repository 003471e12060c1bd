/*
 * Creates AuthenticationInterceptor instances from an OAuthAPI provider and an
 * AuthenticationManager provider. The manager is resolved on each get call, but the API provider
 * itself is handed to the interceptor. The interceptor therefore decides when, or whether, an
 * OAuthAPI instance is obtained.
 */
package net.welvedor.loudly.services.authentication;

import com.dravalor.android.js.mucoarena.session.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationInterceptor_Factory implements Factory<AuthenticationInterceptor> {
  private final Provider<OAuthAPI> apiProvider;

  private final Provider<AuthenticationManager> managerProvider;

  public AuthenticationInterceptor_Factory(Provider<OAuthAPI> apiProvider,
      Provider<AuthenticationManager> managerProvider) {
    this.apiProvider = apiProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public AuthenticationInterceptor get() {
    // apiProvider is passed unresolved to match the Provider<OAuthAPI> parameter of newInstance.
    // Calling get on it here would change both the type and the moment of resolution.
    return newInstance(apiProvider, managerProvider.get());
  }

  public static AuthenticationInterceptor_Factory create(Provider<OAuthAPI> apiProvider,
      Provider<AuthenticationManager> managerProvider) {
    return new AuthenticationInterceptor_Factory(apiProvider, managerProvider);
  }

  public static AuthenticationInterceptor newInstance(Provider<OAuthAPI> apiProvider,
      AuthenticationManager manager) {
    return new AuthenticationInterceptor(apiProvider, manager);
  }
}
