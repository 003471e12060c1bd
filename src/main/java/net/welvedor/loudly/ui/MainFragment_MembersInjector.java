/*
 * Sets three fields of an existing MainFragment: the session info holder, the session use cases
 * and the error display handler. The providers are only stored at construction, and their values
 * are fetched when injectMembers runs. Each value then goes through a static setter that assigns
 * the fragment field of the same name, and that setter can also be called on its own with a
 * prepared object.
 */
package net.welvedor.loudly.ui;

import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.interactions.SessionUseCasesProvider;
import net.welvedor.loudly.ui.helpers.ErrorDisplayHandler;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<SessionInfoHolder> sessionInfoHolderProvider;

  /**
   * This is a javax Provider whose get returns a SessionUseCasesProvider. The field and the
   * MainFragment field it fills share the name sessionUseCasesProvider but hold different types.
   */
  private final Provider<SessionUseCasesProvider> sessionUseCasesProvider;

  private final Provider<ErrorDisplayHandler> errorHandlerProvider;

  public MainFragment_MembersInjector(Provider<SessionInfoHolder> sessionInfoHolderProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider,
      Provider<ErrorDisplayHandler> errorHandlerProvider) {
    this.sessionInfoHolderProvider = sessionInfoHolderProvider;
    this.sessionUseCasesProvider = sessionUseCasesProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<SessionInfoHolder> sessionInfoHolderProvider,
      Provider<SessionUseCasesProvider> sessionUseCasesProvider,
      Provider<ErrorDisplayHandler> errorHandlerProvider) {
    return new MainFragment_MembersInjector(sessionInfoHolderProvider, sessionUseCasesProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // The three get calls run once each per injection, in the order the fields are assigned.
    injectSessionInfoHolder(instance, sessionInfoHolderProvider.get());
    injectSessionUseCasesProvider(instance, sessionUseCasesProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectSessionInfoHolder(MainFragment instance,
      SessionInfoHolder sessionInfoHolder) {
    instance.sessionInfoHolder = sessionInfoHolder;
  }

  public static void injectSessionUseCasesProvider(MainFragment instance,
      SessionUseCasesProvider sessionUseCasesProvider) {
    instance.sessionUseCasesProvider = sessionUseCasesProvider;
  }

  public static void injectErrorHandler(MainFragment instance, ErrorDisplayHandler errorHandler) {
    // The setter takes the name of the target field errorHandler, not the name of its type
    // ErrorDisplayHandler.
    instance.errorHandler = errorHandler;
  }
}
