/*
 * DiscoverCardActions needs no dependencies, so one shared INSTANCE serves every create call,
 * while get still returns a new object each time.
 */
package net.welvedor.loudly.tv.ui.details.component;

import dagger.internal.Factory;

public final class DiscoverCardActions_Factory implements Factory<DiscoverCardActions> {
  private static final DiscoverCardActions_Factory INSTANCE = new DiscoverCardActions_Factory();

  @Override
  public DiscoverCardActions get() {
    return new DiscoverCardActions();
  }

  public static DiscoverCardActions_Factory create() {
    return INSTANCE;
  }

  public static DiscoverCardActions newInstance() {
    return new DiscoverCardActions();
  }
}
