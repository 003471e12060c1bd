/*
 * Produces an AnalyticsService by passing the SongsPlayerFragment from its provider to
 * SongsPlayerModule.provideAnalyticsService. The fragment is requested again on each get(), so the
 * service is built from whichever fragment the enclosing graph supplies at that moment.
 */
package net.welvedor.loudly.ui.components.discover.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.AnalyticsService;
import net.welvedor.loudly.ui.components.discover.SongsPlayerFragment;

public final class SongsPlayerModule_ProvideAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final SongsPlayerModule module;

  private final Provider<SongsPlayerFragment> fragmentProvider;

  public SongsPlayerModule_ProvideAnalyticsServiceFactory(SongsPlayerModule module,
      Provider<SongsPlayerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AnalyticsService get() {
    return provideAnalyticsService(module, fragmentProvider.get());
  }

  public static SongsPlayerModule_ProvideAnalyticsServiceFactory create(SongsPlayerModule module,
      Provider<SongsPlayerFragment> fragmentProvider) {
    return new SongsPlayerModule_ProvideAnalyticsServiceFactory(module, fragmentProvider);
  }

  public static AnalyticsService provideAnalyticsService(SongsPlayerModule instance,
      SongsPlayerFragment fragment) {
    // Unlike the tracker and repository provisions, this result has no null check, so whatever the
    // module returns, including null, reaches the consumer unchanged.
    return instance.provideAnalyticsService(fragment);
  }
}
