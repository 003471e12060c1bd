/*
 * Supplies WebUploadsVideoLikeUseCase objects, which need no dependencies. One stateless factory
 * instance is shared through create, while get and newInstance each build a new use case.
 */
package net.welvedor.loudly.uploads.model;

import dagger.internal.Factory;

public final class WebUploadsVideoLikeUseCase_Factory implements Factory<WebUploadsVideoLikeUseCase> {
  private static final WebUploadsVideoLikeUseCase_Factory INSTANCE = new WebUploadsVideoLikeUseCase_Factory();

  @Override
  public WebUploadsVideoLikeUseCase get() {
    return new WebUploadsVideoLikeUseCase();
  }

  public static WebUploadsVideoLikeUseCase_Factory create() {
    return INSTANCE;
  }

  public static WebUploadsVideoLikeUseCase newInstance() {
    return new WebUploadsVideoLikeUseCase();
  }
}
