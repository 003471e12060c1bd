/*
 * Builds a MediaPlayerTracker from an AnalyticsService, a SessionInfoHolder and a String user id
 * through SongsPlayerModule.provideMediaPlayerTracker. The session holder is resolved eagerly on
 * each get(). The analytics service and user id are wrapped with DoubleCheck.lazy, so the module
 * gets Lazy handles that call their providers only when first read. A null tracker is rejected
 * with a NullPointerException.
 */
package net.welvedor.loudly.ui.components.discover.di;

import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.AnalyticsService;
import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker;

public final class SongsPlayerModule_ProvideMediaPlayerTrackerFactory implements Factory<MediaPlayerTracker> {
  private final SongsPlayerModule module;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<SessionInfoHolder> sessionInfoProvider;

  private final Provider<String> userIdProvider;

  public SongsPlayerModule_ProvideMediaPlayerTrackerFactory(SongsPlayerModule module,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<SessionInfoHolder> sessionInfoProvider, Provider<String> userIdProvider) {
    this.module = module;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.sessionInfoProvider = sessionInfoProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public MediaPlayerTracker get() {
    // New Lazy wrappers are made on every get(), so memoization lasts only for one tracker: the
    // first Lazy.get() calls the provider and later reads reuse that value, but building a second
    // tracker calls the providers again.
    return provideMediaPlayerTracker(module, DoubleCheck.lazy(analyticsServiceProvider), sessionInfoProvider.get(), DoubleCheck.lazy(userIdProvider));
  }

  public static SongsPlayerModule_ProvideMediaPlayerTrackerFactory create(SongsPlayerModule module,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<SessionInfoHolder> sessionInfoProvider, Provider<String> userIdProvider) {
    return new SongsPlayerModule_ProvideMediaPlayerTrackerFactory(module, analyticsServiceProvider, sessionInfoProvider, userIdProvider);
  }

  public static MediaPlayerTracker provideMediaPlayerTracker(SongsPlayerModule instance,
      Lazy<AnalyticsService> analyticsService, SessionInfoHolder sessionInfoHolder,
      Lazy<String> userId) {
    return Preconditions.checkNotNull(instance.provideMediaPlayerTracker(analyticsService, sessionInfoHolder, userId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
