/*
 * Fills the injected fields of a CommentsFragment once it exists. injectMembers resolves the
 * view-model factory, the error handler and the interaction events from their providers and
 * assigns them. The presenter is stored as its Provider, so the fragment can obtain a presenter
 * later. Each static inject method sets one field and can be called on its own; create only wraps
 * the providers into an injector.
 */
package net.welvedor.loudly.comment.ui;

import com.dravalor.android.js.helpers.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.di.AbstractViewModelFactory;

public final class CommentsFragment_MembersInjector implements MembersInjector<CommentsFragment> {
  private final Provider<AbstractViewModelFactory<CommentsViewModel>> factoryProvider;

  private final Provider<CommentPresenter> commentsPresenterProvider;

  private final Provider<ErrorHandler> errorDelegateProvider;

  private final Provider<CommentsInteractionEvents> interactionEventsProvider;

  public CommentsFragment_MembersInjector(
      Provider<AbstractViewModelFactory<CommentsViewModel>> factoryProvider,
      Provider<CommentPresenter> commentsPresenterProvider,
      Provider<ErrorHandler> errorDelegateProvider,
      Provider<CommentsInteractionEvents> interactionEventsProvider) {
    this.factoryProvider = factoryProvider;
    this.commentsPresenterProvider = commentsPresenterProvider;
    this.errorDelegateProvider = errorDelegateProvider;
    this.interactionEventsProvider = interactionEventsProvider;
  }

  public static MembersInjector<CommentsFragment> create(
      Provider<AbstractViewModelFactory<CommentsViewModel>> factoryProvider,
      Provider<CommentPresenter> commentsPresenterProvider,
      Provider<ErrorHandler> errorDelegateProvider,
      Provider<CommentsInteractionEvents> interactionEventsProvider) {
    return new CommentsFragment_MembersInjector(
        factoryProvider,
        commentsPresenterProvider,
        errorDelegateProvider,
        interactionEventsProvider);
  }

  @Override
  public void injectMembers(CommentsFragment instance) {
    // Fields are written in the order factory, presenter provider, error handler, events.
    // Providers are resolved here, at injection time, not when the injector is created.
    injectFactory(instance, factoryProvider.get());
    // The provider itself is passed rather than a resolved presenter, so no CommentPresenter is
    // built during injection. Each later get() on the stored provider yields whatever that
    // provider supplies.
    injectCommentsPresenterProvider(instance, commentsPresenterProvider);
    injectErrorDelegate(instance, errorDelegateProvider.get());
    injectInteractionEvents(instance, interactionEventsProvider.get());
  }

  public static void injectFactory(
      CommentsFragment instance, AbstractViewModelFactory<CommentsViewModel> factory) {
    instance.factory = factory;
  }

  public static void injectCommentsPresenterProvider(
      CommentsFragment instance, Provider<CommentPresenter> commentsPresenterProvider) {
    instance.commentsPresenterProvider = commentsPresenterProvider;
  }

  public static void injectErrorDelegate(CommentsFragment instance, ErrorHandler errorDelegate) {
    instance.errorDelegate = errorDelegate;
  }

  public static void injectInteractionEvents(
      CommentsFragment instance, CommentsInteractionEvents interactionEvents) {
    instance.interactionEvents = interactionEvents;
  }
}
