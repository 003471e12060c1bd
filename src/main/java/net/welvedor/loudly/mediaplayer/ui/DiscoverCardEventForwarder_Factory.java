/*
 * Supplies DiscoverCardEventForwarder objects, which need no dependencies; create() returns one
 * shared factory with no state, but each get() or newInstance() call builds a new forwarder.
 */
package net.welvedor.loudly.mediaplayer.ui;

import dagger.internal.Factory;

public final class DiscoverCardEventForwarder_Factory implements Factory<DiscoverCardEventForwarder> {
  private static final DiscoverCardEventForwarder_Factory INSTANCE = new DiscoverCardEventForwarder_Factory();

  @Override
  public DiscoverCardEventForwarder get() {
    return new DiscoverCardEventForwarder();
  }

  public static DiscoverCardEventForwarder_Factory create() {
    return INSTANCE;
  }

  public static DiscoverCardEventForwarder newInstance() {
    return new DiscoverCardEventForwarder();
  }
}
