/*
 * Builds ErrorDisplayHandler instances for Dagger; the handler takes no dependencies, so one
 * shared factory suffices.
 */
package net.welvedor.loudly.ui.helpers;

import dagger.internal.Factory;

public final class ErrorDisplayHandler_Factory implements Factory<ErrorDisplayHandler> {
  /**
   * Returned by every create() call, but get() still constructs a new handler each time.
   */
  private static final ErrorDisplayHandler_Factory INSTANCE = new ErrorDisplayHandler_Factory();

  @Override
  public ErrorDisplayHandler get() {
    return new ErrorDisplayHandler();
  }

  public static ErrorDisplayHandler_Factory create() {
    return INSTANCE;
  }

  public static ErrorDisplayHandler newInstance() {
    return new ErrorDisplayHandler();
  }
}
