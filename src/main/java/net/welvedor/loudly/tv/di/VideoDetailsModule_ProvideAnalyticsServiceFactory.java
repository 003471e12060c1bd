/*
 * Provides the AnalyticsService for the video details screen by resolving a VideoDetailsFragment
 * and passing it to VideoDetailsModule's provideAnalyticsService. Unlike the other provide
 * factories here, it returns the result without a null check.
 */
package net.welvedor.loudly.tv.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.AnalyticsService;
import net.welvedor.loudly.tv.ui.details.VideoDetailsFragment;

public final class VideoDetailsModule_ProvideAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final VideoDetailsModule module;

  private final Provider<VideoDetailsFragment> fragmentProvider;

  public VideoDetailsModule_ProvideAnalyticsServiceFactory(VideoDetailsModule module,
      Provider<VideoDetailsFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AnalyticsService get() {
    // The fragment provider is resolved on every get, so the service is built from whichever
    // fragment that provider returns at that moment.
    return provideAnalyticsService(module, fragmentProvider.get());
  }

  public static VideoDetailsModule_ProvideAnalyticsServiceFactory create(VideoDetailsModule module,
      Provider<VideoDetailsFragment> fragmentProvider) {
    return new VideoDetailsModule_ProvideAnalyticsServiceFactory(module, fragmentProvider);
  }

  public static AnalyticsService provideAnalyticsService(VideoDetailsModule instance,
      VideoDetailsFragment fragment) {
    return instance.provideAnalyticsService(fragment);
  }
}
