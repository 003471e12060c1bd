/*
 * Builds the MediaPlayerTracker from an AnalyticsService, a SessionInfoHolder and a user id String
 * through MediaPlayerTrackingModule.provideMediaPlayerTracker. The session info is resolved
 * eagerly on each get(). The analytics service and user id are handed over as Lazy wrappers, so
 * their providers run only when the tracker first asks for them.
 */
package net.welvedor.loudly.ui.components.medialist.di;

import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.AnalyticsService;
import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker;

public final class MediaPlayerTrackingModule_ProvideMediaPlayerTrackerFactory implements Factory<MediaPlayerTracker> {
  private final MediaPlayerTrackingModule module;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<SessionInfoHolder> sessionInfoProvider;

  private final Provider<String> userIdProvider;

  public MediaPlayerTrackingModule_ProvideMediaPlayerTrackerFactory(
      MediaPlayerTrackingModule module,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<SessionInfoHolder> sessionInfoProvider,
      Provider<String> userIdProvider) {
    this.module = module;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.sessionInfoProvider = sessionInfoProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public MediaPlayerTracker get() {
    // DoubleCheck.lazy memoizes each wrapped provider, so one tracker gets the same analytics
    // service and user id however often it calls get(). New wrappers are made on every call here,
    // so two trackers do not share that memo.
    return provideMediaPlayerTracker(module, DoubleCheck.lazy(analyticsServiceProvider), sessionInfoProvider.get(), DoubleCheck.lazy(userIdProvider));
  }

  public static MediaPlayerTrackingModule_ProvideMediaPlayerTrackerFactory create(
      MediaPlayerTrackingModule module,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<SessionInfoHolder> sessionInfoProvider,
      Provider<String> userIdProvider) {
    return new MediaPlayerTrackingModule_ProvideMediaPlayerTrackerFactory(module, analyticsServiceProvider, sessionInfoProvider, userIdProvider);
  }

  public static MediaPlayerTracker provideMediaPlayerTracker(MediaPlayerTrackingModule instance,
      Lazy<AnalyticsService> analyticsService, SessionInfoHolder sessionInfo, Lazy<String> userId) {
    // A null tracker from the module fails with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideMediaPlayerTracker(analyticsService, sessionInfo, userId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
