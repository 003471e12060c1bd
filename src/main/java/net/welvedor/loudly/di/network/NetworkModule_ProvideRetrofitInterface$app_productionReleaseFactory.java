/*
 * Builds the Retrofit binding from an OkHttpClient and a MucoEnvironment. get() resolves them in
 * that order and the module combines them. The static method adds a null check on the module's
 * result. The OAuthAPI factory in this package takes a Retrofit provider and passes that instance
 * to its own module method.
 */
package net.welvedor.loudly.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.services.configuration.MucoEnvironment;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitInterface$app_productionReleaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<MucoEnvironment> environmentProvider;

  public NetworkModule_ProvideRetrofitInterface$app_productionReleaseFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<MucoEnvironment> environmentProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the environment, because arguments are evaluated left to
    // right.
    return provideRetrofitInterface$app_productionRelease(module, clientProvider.get(), environmentProvider.get());
  }

  public static NetworkModule_ProvideRetrofitInterface$app_productionReleaseFactory create(
      NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<MucoEnvironment> environmentProvider) {
    return new NetworkModule_ProvideRetrofitInterface$app_productionReleaseFactory(module, clientProvider, environmentProvider);
  }

  public static Retrofit provideRetrofitInterface$app_productionRelease(NetworkModule instance,
      OkHttpClient client, MucoEnvironment environment) {
    // A null Retrofit from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRetrofitInterface$app_productionRelease(client, environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
