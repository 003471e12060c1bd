/*
 * Builds a TvCommentsRepository around a TvCommentsApi. get fetches the api from the stored
 * provider at call time and passes it to newInstance, which only runs the repository constructor.
 * create wraps the provider and fetches nothing.
 */
package net.welvedor.loudly.ui.components.comments;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.tv.network.TvCommentsApi;

public final class TvCommentsRepository_Factory implements Factory<TvCommentsRepository> {
  private final Provider<TvCommentsApi> apiProvider;

  public TvCommentsRepository_Factory(Provider<TvCommentsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TvCommentsRepository get() {
    return newInstance(apiProvider.get());
  }

  public static TvCommentsRepository_Factory create(Provider<TvCommentsApi> apiProvider) {
    return new TvCommentsRepository_Factory(apiProvider);
  }

  public static TvCommentsRepository newInstance(TvCommentsApi api) {
    return new TvCommentsRepository(api);
  }
}
