/*
 * Creates UserFollowUseCase objects by joining a SessionFollowUseCase with a SongsRepository, each
 * drawn from its own provider. The factory holds the providers. Every get() resolves both in
 * constructor order and returns a new use case, while newInstance() takes values that are already
 * built.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.loudly.mediaplayer.model.SongsRepository;

public final class UserFollowUseCase_Factory implements Factory<UserFollowUseCase> {
  private final Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  private final Provider<SongsRepository> repositoryProvider;

  public UserFollowUseCase_Factory(
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<SongsRepository> repositoryProvider) {
    this.sessionFollowUseCaseProvider = sessionFollowUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserFollowUseCase get() {
    // If the repository provider is unscoped and backed by SongsRepository_Factory, each call here
    // also builds a new repository with its own SongsApi lookup.
    return new UserFollowUseCase(sessionFollowUseCaseProvider.get(), repositoryProvider.get());
  }

  public static UserFollowUseCase_Factory create(
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<SongsRepository> repositoryProvider) {
    return new UserFollowUseCase_Factory(sessionFollowUseCaseProvider, repositoryProvider);
  }

  public static UserFollowUseCase newInstance(
      SessionFollowUseCase sessionFollowUseCase, SongsRepository repository) {
    return new UserFollowUseCase(sessionFollowUseCase, repository);
  }
}
