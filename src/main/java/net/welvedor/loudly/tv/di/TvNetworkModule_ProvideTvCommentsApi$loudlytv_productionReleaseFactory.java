/*
 * Supplies TvCommentsApi the same way TvApi is supplied: each get call resolves Retrofit, passes
 * it to TvNetworkModule's provideTvCommentsApi method and returns the result only if it is
 * non-null. The module instance is held directly, while Retrofit is fetched anew on each call.
 */
package net.welvedor.loudly.tv.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.tv.network.TvCommentsApi;

import retrofit2.Retrofit;

public final class TvNetworkModule_ProvideTvCommentsApi$loudlytv_productionReleaseFactory implements Factory<TvCommentsApi> {
  private final TvNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public TvNetworkModule_ProvideTvCommentsApi$loudlytv_productionReleaseFactory(
      TvNetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TvCommentsApi get() {
    // Retrofit is fetched at call time, not stored. A factory created before Retrofit is ready
    // still works as long as the provider can deliver one by the first get.
    return provideTvCommentsApi$loudlytv_productionRelease(module, retrofitProvider.get());
  }

  public static TvNetworkModule_ProvideTvCommentsApi$loudlytv_productionReleaseFactory create(
      TvNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new TvNetworkModule_ProvideTvCommentsApi$loudlytv_productionReleaseFactory(module, retrofitProvider);
  }

  public static TvCommentsApi provideTvCommentsApi$loudlytv_productionRelease(
      TvNetworkModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException here rather than a null TvCommentsApi
    // reaching injected code.
    return Preconditions.checkNotNull(instance.provideTvCommentsApi$loudlytv_productionRelease(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
