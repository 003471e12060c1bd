/*
 * Builds NavigatorHolder instances for Dagger with no dependencies; create() returns one shared
 * factory, while get() and newInstance() each construct a new holder.
 */
package net.welvedor.loudly.ui.helpers;

import dagger.internal.Factory;

public final class NavigatorHolder_Factory implements Factory<NavigatorHolder> {
  private static final NavigatorHolder_Factory INSTANCE = new NavigatorHolder_Factory();

  @Override
  public NavigatorHolder get() {
    return new NavigatorHolder();
  }

  public static NavigatorHolder_Factory create() {
    return INSTANCE;
  }

  public static NavigatorHolder newInstance() {
    return new NavigatorHolder();
  }
}
