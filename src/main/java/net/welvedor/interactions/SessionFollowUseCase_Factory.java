/*
 * Makes SessionFollowUseCase objects with no dependencies. create always returns the one shared
 * factory instance, while get and newInstance build a new use case on each call.
 */
package net.welvedor.interactions;

import dagger.internal.Factory;

public final class SessionFollowUseCase_Factory implements Factory<SessionFollowUseCase> {
  private static final SessionFollowUseCase_Factory INSTANCE = new SessionFollowUseCase_Factory();

  @Override
  public SessionFollowUseCase get() {
    return newInstance();
  }

  public static SessionFollowUseCase_Factory create() {
    return INSTANCE;
  }

  public static SessionFollowUseCase newInstance() {
    return new SessionFollowUseCase();
  }
}
