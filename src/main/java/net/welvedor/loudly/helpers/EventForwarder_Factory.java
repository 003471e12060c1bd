/*
 * Supplies EventForwarder objects to Dagger; create() returns one shared factory that holds no
 * state, and each get() or newInstance() call builds a new forwarder.
 */
package net.welvedor.loudly.helpers;

import dagger.internal.Factory;

public final class EventForwarder_Factory implements Factory<EventForwarder> {
  private static final EventForwarder_Factory INSTANCE = new EventForwarder_Factory();

  @Override
  public EventForwarder get() {
    return new EventForwarder();
  }

  public static EventForwarder_Factory create() {
    return INSTANCE;
  }

  public static EventForwarder newInstance() {
    return new EventForwarder();
  }
}
