/*
 * Supplies TvApi by resolving a Retrofit instance on each get call and handing it to
 * TvNetworkModule's provideTvApi method, rejecting a null result. The module is stored directly
 * rather than behind a provider, so every TvApi from this factory comes from the same module
 * instance.
 */
package net.welvedor.loudly.tv.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.tv.network.TvApi;

import retrofit2.Retrofit;

public final class TvNetworkModule_ProvideTvApi$loudlytv_productionReleaseFactory implements Factory<TvApi> {
  private final TvNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public TvNetworkModule_ProvideTvApi$loudlytv_productionReleaseFactory(TvNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TvApi get() {
    return provideTvApi$loudlytv_productionRelease(module, retrofitProvider.get());
  }

  public static TvNetworkModule_ProvideTvApi$loudlytv_productionReleaseFactory create(
      TvNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new TvNetworkModule_ProvideTvApi$loudlytv_productionReleaseFactory(module, retrofitProvider);
  }

  public static TvApi provideTvApi$loudlytv_productionRelease(TvNetworkModule instance,
      Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module returns null,
    // because the binding is not marked nullable. The check also runs when this static method is
    // called outside get.
    return Preconditions.checkNotNull(instance.provideTvApi$loudlytv_productionRelease(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
