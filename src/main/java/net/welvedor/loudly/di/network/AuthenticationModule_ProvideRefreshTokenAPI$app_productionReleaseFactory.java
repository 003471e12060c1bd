/*
 * Supplies the OAuthAPI binding by taking a Retrofit instance from retrofitProvider and letting
 * the module build the API object from it. get() and the static method form one chain: provider
 * lookup, module call, then a null check.
 */
package net.welvedor.loudly.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.services.authentication.OAuthAPI;

import retrofit2.Retrofit;

public final class AuthenticationModule_ProvideRefreshTokenAPI$app_productionReleaseFactory implements Factory<OAuthAPI> {
  private final AuthenticationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AuthenticationModule_ProvideRefreshTokenAPI$app_productionReleaseFactory(
      AuthenticationModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OAuthAPI get() {
    // A Retrofit instance is requested on every call, so the OAuthAPI is built from whatever the
    // Retrofit binding yields at that moment.
    return provideRefreshTokenAPI$app_productionRelease(module, retrofitProvider.get());
  }

  public static AuthenticationModule_ProvideRefreshTokenAPI$app_productionReleaseFactory create(
      AuthenticationModule module, Provider<Retrofit> retrofitProvider) {
    return new AuthenticationModule_ProvideRefreshTokenAPI$app_productionReleaseFactory(module, retrofitProvider);
  }

  public static OAuthAPI provideRefreshTokenAPI$app_productionRelease(AuthenticationModule instance,
      Retrofit retrofit) {
    // Throws a NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(instance.provideRefreshTokenAPI$app_productionRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
