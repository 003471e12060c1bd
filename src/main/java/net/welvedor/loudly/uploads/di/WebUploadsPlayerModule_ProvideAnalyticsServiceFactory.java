/*
 * Supplies an AnalyticsService by asking the WebUploadsPlayerModule for one built from the current
 * WebUploadsPlayerFragment. This class keeps no result of its own, so each get() resolves the
 * fragment and calls the module again.
 */
package net.welvedor.loudly.uploads.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.AnalyticsService;
import net.welvedor.loudly.uploads.ui.WebUploadsPlayerFragment;

public final class WebUploadsPlayerModule_ProvideAnalyticsServiceFactory
    implements Factory<AnalyticsService> {
  private final WebUploadsPlayerModule module;

  private final Provider<WebUploadsPlayerFragment> fragmentProvider;

  public WebUploadsPlayerModule_ProvideAnalyticsServiceFactory(
      WebUploadsPlayerModule module, Provider<WebUploadsPlayerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AnalyticsService get() {
    // The constructor never calls fragmentProvider.get(), so the fragment is first resolved here,
    // on every call.
    return provideAnalyticsService(module, fragmentProvider.get());
  }

  public static WebUploadsPlayerModule_ProvideAnalyticsServiceFactory create(
      WebUploadsPlayerModule module, Provider<WebUploadsPlayerFragment> fragmentProvider) {
    return new WebUploadsPlayerModule_ProvideAnalyticsServiceFactory(module, fragmentProvider);
  }

  public static AnalyticsService provideAnalyticsService(
      WebUploadsPlayerModule instance, WebUploadsPlayerFragment fragment) {
    // There is no null check here, so whatever the module returns, null included, is handed
    // straight back to the caller.
    return instance.provideAnalyticsService(fragment);
  }
}
