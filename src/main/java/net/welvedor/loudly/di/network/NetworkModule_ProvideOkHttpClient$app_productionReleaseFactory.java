/*
 * Assembles the OkHttpClient binding from two interceptors. get() fetches a UserAgentInterceptor
 * and an AuthenticationInterceptor and passes both to the module, which null-checks the client.
 * The Retrofit factory in this package takes an OkHttpClient provider as input, so these
 * interceptors shape requests made through Retrofit-based APIs. The factory stores no client, and
 * each get() resolves both interceptors again and calls the module again.
 */
package net.welvedor.loudly.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.services.authentication.AuthenticationInterceptor;
import net.welvedor.loudly.services.authentication.UserAgentInterceptor;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClient$app_productionReleaseFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<UserAgentInterceptor> userAgentProvider;

  /**
   * A second, separate interceptor dependency; the module receives it as its second argument,
   * after the user-agent interceptor.
   */
  private final Provider<AuthenticationInterceptor> authenticationInterceptorProvider;

  public NetworkModule_ProvideOkHttpClient$app_productionReleaseFactory(NetworkModule module,
      Provider<UserAgentInterceptor> userAgentProvider,
      Provider<AuthenticationInterceptor> authenticationInterceptorProvider) {
    this.module = module;
    this.userAgentProvider = userAgentProvider;
    this.authenticationInterceptorProvider = authenticationInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the user-agent interceptor is resolved before the
    // authentication interceptor.
    return provideOkHttpClient$app_productionRelease(module, userAgentProvider.get(), authenticationInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClient$app_productionReleaseFactory create(
      NetworkModule module, Provider<UserAgentInterceptor> userAgentProvider,
      Provider<AuthenticationInterceptor> authenticationInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClient$app_productionReleaseFactory(module, userAgentProvider, authenticationInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient$app_productionRelease(NetworkModule instance,
      UserAgentInterceptor userAgentInterceptor,
      AuthenticationInterceptor authenticationInterceptor) {
    // Throws a NullPointerException with this message if the module returns no client.
    return Preconditions.checkNotNull(instance.provideOkHttpClient$app_productionRelease(userAgentInterceptor, authenticationInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
