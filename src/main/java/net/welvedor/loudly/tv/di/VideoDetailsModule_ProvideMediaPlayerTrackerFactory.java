/*
 * Provides a MediaPlayerTracker from VideoDetailsModule, giving the module a Lazy wrapper around
 * the AnalyticsService provider instead of a resolved service. The analytics service is not
 * requested until someone first calls get on that Lazy, and later calls on the same Lazy return
 * the first value.
 */
package net.welvedor.loudly.tv.di;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.AnalyticsService;
import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker;

public final class VideoDetailsModule_ProvideMediaPlayerTrackerFactory implements Factory<MediaPlayerTracker> {
  private final VideoDetailsModule module;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public VideoDetailsModule_ProvideMediaPlayerTrackerFactory(VideoDetailsModule module,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.module = module;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public MediaPlayerTracker get() {
    // DoubleCheck.lazy makes a new wrapper on each get, so two trackers hold separate Lazy
    // objects. Each resolves the service on its own first use, and the two trackers share one
    // service only if the provider itself caches.
    return provideMediaPlayerTracker(module, DoubleCheck.lazy(analyticsServiceProvider));
  }

  public static VideoDetailsModule_ProvideMediaPlayerTrackerFactory create(
      VideoDetailsModule module, Provider<AnalyticsService> analyticsServiceProvider) {
    return new VideoDetailsModule_ProvideMediaPlayerTrackerFactory(module, analyticsServiceProvider);
  }

  public static MediaPlayerTracker provideMediaPlayerTracker(VideoDetailsModule instance,
      Lazy<AnalyticsService> analyticsService) {
    return Preconditions.checkNotNull(instance.provideMediaPlayerTracker(analyticsService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
