/*
 * Supplies an AnalyticsService by handing the MediaListFragment obtained from fragmentProvider to
 * MediaListAnalyticsModule.provideAnalyticsService. The class caches nothing, so every get() call
 * fetches the fragment and asks the module again. The static method performs the same delegation
 * for callers that already hold both objects.
 */
package net.welvedor.loudly.ui.components.medialist.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.AnalyticsService;
import net.welvedor.loudly.ui.components.medialist.MediaListFragment;

public final class MediaListAnalyticsModule_ProvideAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final MediaListAnalyticsModule module;

  private final Provider<MediaListFragment> fragmentProvider;

  public MediaListAnalyticsModule_ProvideAnalyticsServiceFactory(MediaListAnalyticsModule module,
      Provider<MediaListFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AnalyticsService get() {
    return provideAnalyticsService(module, fragmentProvider.get());
  }

  public static MediaListAnalyticsModule_ProvideAnalyticsServiceFactory create(
      MediaListAnalyticsModule module, Provider<MediaListFragment> fragmentProvider) {
    return new MediaListAnalyticsModule_ProvideAnalyticsServiceFactory(module, fragmentProvider);
  }

  public static AnalyticsService provideAnalyticsService(MediaListAnalyticsModule instance,
      MediaListFragment fragment) {
    // No null check is applied, so a null from the module is returned to the caller as is.
    return instance.provideAnalyticsService(fragment);
  }
}
