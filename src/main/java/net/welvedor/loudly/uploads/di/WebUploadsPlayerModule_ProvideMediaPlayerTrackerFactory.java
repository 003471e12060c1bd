/*
 * Builds the MediaPlayerTracker from three inputs: the analytics service, the session info holder
 * and the user id. The session info is resolved as soon as get() runs. The analytics service and
 * user id are wrapped in Dagger Lazy handles, which resolve their providers only when the module's
 * tracker first asks for them. A null tracker from the module becomes a NullPointerException
 * rather than being handed on.
 */
package net.welvedor.loudly.uploads.di;

import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.AnalyticsService;
import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker;

public final class WebUploadsPlayerModule_ProvideMediaPlayerTrackerFactory
    implements Factory<MediaPlayerTracker> {
  private final WebUploadsPlayerModule module;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<SessionInfoHolder> sessionInfoProvider;

  private final Provider<String> userIdProvider;

  public WebUploadsPlayerModule_ProvideMediaPlayerTrackerFactory(
      WebUploadsPlayerModule module,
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
    // DoubleCheck.lazy defers analyticsServiceProvider.get() and userIdProvider.get() until the
    // Lazy is first read and then caches that first value, while sessionInfoProvider.get() runs
    // right away as an argument.
    return provideMediaPlayerTracker(
        module,
        DoubleCheck.lazy(analyticsServiceProvider),
        sessionInfoProvider.get(),
        DoubleCheck.lazy(userIdProvider));
  }

  public static WebUploadsPlayerModule_ProvideMediaPlayerTrackerFactory create(
      WebUploadsPlayerModule module,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<SessionInfoHolder> sessionInfoProvider,
      Provider<String> userIdProvider) {
    return new WebUploadsPlayerModule_ProvideMediaPlayerTrackerFactory(
        module, analyticsServiceProvider, sessionInfoProvider, userIdProvider);
  }

  public static MediaPlayerTracker provideMediaPlayerTracker(
      WebUploadsPlayerModule instance,
      Lazy<AnalyticsService> analyticsService,
      SessionInfoHolder sessionInfo,
      Lazy<String> userId) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        instance.provideMediaPlayerTracker(analyticsService, sessionInfo, userId),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
