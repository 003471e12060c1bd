/*
 * Supplies a HashtagListApi by passing a Retrofit instance from its provider to the
 * DiscoverNetworkModule method, and rejects a null result. get() fetches Retrofit on each call and
 * delegates to the static helper, which other code can also call directly with a Retrofit it
 * already has.
 */
package net.welvedor.loudly.ui.components.discover.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.ui.components.discover.network.HashtagListApi;

import retrofit2.Retrofit;

public final class DiscoverNetworkModule_ProvideHashtagListApi$app_productionReleaseFactory implements Factory<HashtagListApi> {
  private final DiscoverNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DiscoverNetworkModule_ProvideHashtagListApi$app_productionReleaseFactory(
      DiscoverNetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HashtagListApi get() {
    // Nothing is cached here: each get() fetches Retrofit and asks the module again, so callers
    // get one shared API object only if they keep the result.
    return provideHashtagListApi$app_productionRelease(module, retrofitProvider.get());
  }

  public static DiscoverNetworkModule_ProvideHashtagListApi$app_productionReleaseFactory create(
      DiscoverNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new DiscoverNetworkModule_ProvideHashtagListApi$app_productionReleaseFactory(module, retrofitProvider);
  }

  public static HashtagListApi provideHashtagListApi$app_productionRelease(
      DiscoverNetworkModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so a missing API fails during injection instead of at first use.
    return Preconditions.checkNotNull(instance.provideHashtagListApi$app_productionRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
