/*
 * Supplies CommentUseCase objects from a repository provider and an interaction-events provider;
 * get() resolves both and newInstance runs the constructor with the repository first and the
 * events second.
 */
package net.welvedor.loudly.comment.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.comment.model.CommentsRepository;

public final class CommentUseCase_Factory implements Factory<CommentUseCase> {
  private final Provider<CommentsRepository> repositoryProvider;

  private final Provider<CommentsInteractionEvents> updatesProvider;

  public CommentUseCase_Factory(
      Provider<CommentsRepository> repositoryProvider,
      Provider<CommentsInteractionEvents> updatesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.updatesProvider = updatesProvider;
  }

  @Override
  public CommentUseCase get() {
    // Both providers are queried on every call, repository first, and a new use case is built each
    // time.
    return newInstance(repositoryProvider.get(), updatesProvider.get());
  }

  public static CommentUseCase_Factory create(
      Provider<CommentsRepository> repositoryProvider,
      Provider<CommentsInteractionEvents> updatesProvider) {
    return new CommentUseCase_Factory(repositoryProvider, updatesProvider);
  }

  public static CommentUseCase newInstance(
      CommentsRepository repository, CommentsInteractionEvents updates) {
    return new CommentUseCase(repository, updates);
  }
}
