/*
 * Each get call builds a new TvRepository around whatever TvApi the provider returns at that
 * moment.
 */
package net.welvedor.loudly.tv.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TvRepository_Factory implements Factory<TvRepository> {
  private final Provider<TvApi> apiProvider;

  public TvRepository_Factory(Provider<TvApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TvRepository get() {
    return new TvRepository(apiProvider.get());
  }

  public static TvRepository_Factory create(Provider<TvApi> apiProvider) {
    return new TvRepository_Factory(apiProvider);
  }

  /**
   * Skips the provider and wraps an api the caller already holds.
   */
  public static TvRepository newInstance(TvApi api) {
    return new TvRepository(api);
  }
}
