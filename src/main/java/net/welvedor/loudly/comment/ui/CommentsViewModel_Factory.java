/*
 * Creates CommentsViewModel objects from a comments repository and a CommentUseCase. On each get()
 * both are taken from their providers and passed in that order to newInstance, which calls the
 * view-model constructor; create wraps the two providers into a factory.
 */
package net.welvedor.loudly.comment.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.comment.model.CommentsRepository;

public final class CommentsViewModel_Factory implements Factory<CommentsViewModel> {
  private final Provider<CommentsRepository> repositoryProvider;

  private final Provider<CommentUseCase> commentUseCaseProvider;

  public CommentsViewModel_Factory(
      Provider<CommentsRepository> repositoryProvider,
      Provider<CommentUseCase> commentUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.commentUseCaseProvider = commentUseCaseProvider;
  }

  @Override
  public CommentsViewModel get() {
    // Nothing here caches the result, so each call yields a new view model.
    return newInstance(repositoryProvider.get(), commentUseCaseProvider.get());
  }

  public static CommentsViewModel_Factory create(
      Provider<CommentsRepository> repositoryProvider,
      Provider<CommentUseCase> commentUseCaseProvider) {
    return new CommentsViewModel_Factory(repositoryProvider, commentUseCaseProvider);
  }

  public static CommentsViewModel newInstance(
      CommentsRepository repository, CommentUseCase commentUseCase) {
    return new CommentsViewModel(repository, commentUseCase);
  }
}
