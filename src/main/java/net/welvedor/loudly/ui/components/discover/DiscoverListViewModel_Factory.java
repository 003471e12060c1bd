/*
 * Produces DiscoverListViewModel objects that take a HashtagListRepository. get reads the
 * repository provider at call time and passes the result to newInstance, which calls the view
 * model constructor. create only wraps the provider.
 */
package net.welvedor.loudly.ui.components.discover;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.ui.components.discover.network.HashtagListRepository;

public final class DiscoverListViewModel_Factory implements Factory<DiscoverListViewModel> {
  private final Provider<HashtagListRepository> hashtagRepositoryProvider;

  public DiscoverListViewModel_Factory(
      Provider<HashtagListRepository> hashtagRepositoryProvider) {
    this.hashtagRepositoryProvider = hashtagRepositoryProvider;
  }

  @Override
  public DiscoverListViewModel get() {
    // One repository is fetched per get call. Two view models share a repository only if the
    // provider hands back the same object.
    return newInstance(hashtagRepositoryProvider.get());
  }

  public static DiscoverListViewModel_Factory create(
      Provider<HashtagListRepository> hashtagRepositoryProvider) {
    return new DiscoverListViewModel_Factory(hashtagRepositoryProvider);
  }

  public static DiscoverListViewModel newInstance(HashtagListRepository hashtagRepository) {
    return new DiscoverListViewModel(hashtagRepository);
  }
}
