/*
 * Builds CommentPresenter instances for Dagger from four providers held since construction. Each
 * get() call pulls one value from every provider and passes them to newInstance, which calls the
 * presenter's constructor. create is the static way to wrap the providers into a factory.
 * newInstance lets a caller that already holds the four values build a presenter without any
 * providers.
 */
package net.welvedor.loudly.comment.ui;

import com.dravalor.android.js.helpers.Navigator;
import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.helpers.EventForwarder;

public final class CommentPresenter_Factory implements Factory<CommentPresenter> {
  private final Provider<CommentUseCase> commentsUseCaseProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<SessionInfoHolder> sessionInfoHolderProvider;

  private final Provider<EventForwarder> eventForwarderProvider;

  public CommentPresenter_Factory(
      Provider<CommentUseCase> commentsUseCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider,
      Provider<EventForwarder> eventForwarderProvider) {
    this.commentsUseCaseProvider = commentsUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.sessionInfoHolderProvider = sessionInfoHolderProvider;
    this.eventForwarderProvider = eventForwarderProvider;
  }

  @Override
  public CommentPresenter get() {
    // Every provider is asked again on each call, so whether the dependencies are shared or fresh
    // depends on how those providers are scoped, not on this factory. The presenter itself is new
    // on every call.
    return newInstance(
        commentsUseCaseProvider.get(),
        navigatorProvider.get(),
        sessionInfoHolderProvider.get(),
        eventForwarderProvider.get());
  }

  public static CommentPresenter_Factory create(
      Provider<CommentUseCase> commentsUseCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider,
      Provider<EventForwarder> eventForwarderProvider) {
    return new CommentPresenter_Factory(
        commentsUseCaseProvider,
        navigatorProvider,
        sessionInfoHolderProvider,
        eventForwarderProvider);
  }

  public static CommentPresenter newInstance(
      CommentUseCase commentsUseCase,
      Navigator navigator,
      SessionInfoHolder sessionInfoHolder,
      EventForwarder eventForwarder) {
    return new CommentPresenter(commentsUseCase, navigator, sessionInfoHolder, eventForwarder);
  }
}
