/*
 * Supplies InteractionEvents objects that need no dependencies. create always returns the one
 * shared factory INSTANCE, while get and newInstance build a new InteractionEvents on every call.
 */
package net.welvedor.loudly.ui.components;

import dagger.internal.Factory;

public final class InteractionEvents_Factory implements Factory<InteractionEvents> {
  private static final InteractionEvents_Factory INSTANCE = new InteractionEvents_Factory();

  @Override
  public InteractionEvents get() {
    return newInstance();
  }

  public static InteractionEvents_Factory create() {
    return INSTANCE;
  }

  public static InteractionEvents newInstance() {
    return new InteractionEvents();
  }
}
