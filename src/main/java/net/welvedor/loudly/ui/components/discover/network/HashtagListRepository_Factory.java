/*
 * Creates a HashtagListRepository from the HashtagListApi that its provider yields when get() is
 * called. newInstance builds one straight from an API object.
 */
package net.welvedor.loudly.ui.components.discover.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HashtagListRepository_Factory implements Factory<HashtagListRepository> {
  private final Provider<HashtagListApi> apiProvider;

  public HashtagListRepository_Factory(Provider<HashtagListApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public HashtagListRepository get() {
    // Each call asks the provider once and returns a new repository.
    return newInstance(apiProvider.get());
  }

  public static HashtagListRepository_Factory create(Provider<HashtagListApi> apiProvider) {
    return new HashtagListRepository_Factory(apiProvider);
  }

  public static HashtagListRepository newInstance(HashtagListApi api) {
    return new HashtagListRepository(api);
  }
}
