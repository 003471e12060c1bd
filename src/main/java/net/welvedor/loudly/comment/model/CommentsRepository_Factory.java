/*
 * Creates CommentsRepository objects from a CommentsApi and a UserRepository. get resolves both
 * providers and forwards them to newInstance, which calls the constructor, so each get call yields
 * a new repository. create only wraps the two providers in a factory.
 */
package net.welvedor.loudly.comment.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.comment.network.CommentsApi;
import net.welvedor.loudly.comment.network.UserRepository;

public final class CommentsRepository_Factory implements Factory<CommentsRepository> {
  private final Provider<CommentsApi> apiProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public CommentsRepository_Factory(Provider<CommentsApi> apiProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CommentsRepository get() {
    // Both providers are resolved here, so the repository receives concrete instances rather than
    // providers, unlike the SessionUseCasesProvider factory.
    return newInstance(apiProvider.get(), userRepositoryProvider.get());
  }

  public static CommentsRepository_Factory create(Provider<CommentsApi> apiProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CommentsRepository_Factory(apiProvider, userRepositoryProvider);
  }

  public static CommentsRepository newInstance(CommentsApi api, UserRepository userRepository) {
    return new CommentsRepository(api, userRepository);
  }
}
