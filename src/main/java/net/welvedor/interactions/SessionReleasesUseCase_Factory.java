/*
 * Produces SessionReleasesUseCase objects that need no inputs. The factory itself is a single
 * static instance handed out by create, yet each get call still constructs a new use case.
 */
package net.welvedor.interactions;

import dagger.internal.Factory;

public final class SessionReleasesUseCase_Factory implements Factory<SessionReleasesUseCase> {
  private static final SessionReleasesUseCase_Factory INSTANCE = new SessionReleasesUseCase_Factory();

  @Override
  public SessionReleasesUseCase get() {
    return newInstance();
  }

  public static SessionReleasesUseCase_Factory create() {
    return INSTANCE;
  }

  public static SessionReleasesUseCase newInstance() {
    return new SessionReleasesUseCase();
  }
}
