/*
 * Supplies SessionVideoLikeUseCase objects without dependencies. create returns one static factory
 * shared by every caller, and get delegates to newInstance, so each call still yields a separate
 * use case.
 */
package net.welvedor.interactions;

import dagger.internal.Factory;

public final class SessionVideoLikeUseCase_Factory implements Factory<SessionVideoLikeUseCase> {
  private static final SessionVideoLikeUseCase_Factory INSTANCE = new SessionVideoLikeUseCase_Factory();

  @Override
  public SessionVideoLikeUseCase get() {
    return newInstance();
  }

  public static SessionVideoLikeUseCase_Factory create() {
    return INSTANCE;
  }

  public static SessionVideoLikeUseCase newInstance() {
    return new SessionVideoLikeUseCase();
  }
}
