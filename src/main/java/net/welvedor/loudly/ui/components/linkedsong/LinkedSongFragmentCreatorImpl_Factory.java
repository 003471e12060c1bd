/*
 * Builds LinkedSongFragmentCreatorImpl, which needs no dependencies. create() returns one shared
 * factory, and get() still constructs a new object on each call.
 */
package net.welvedor.loudly.ui.components.linkedsong;

import dagger.internal.Factory;

public final class LinkedSongFragmentCreatorImpl_Factory implements Factory<LinkedSongFragmentCreatorImpl> {
  /**
   * The factory has no fields, so this single instance serves every create() call.
   */
  private static final LinkedSongFragmentCreatorImpl_Factory INSTANCE = new LinkedSongFragmentCreatorImpl_Factory();

  @Override
  public LinkedSongFragmentCreatorImpl get() {
    return newInstance();
  }

  public static LinkedSongFragmentCreatorImpl_Factory create() {
    return INSTANCE;
  }

  public static LinkedSongFragmentCreatorImpl newInstance() {
    return new LinkedSongFragmentCreatorImpl();
  }
}
