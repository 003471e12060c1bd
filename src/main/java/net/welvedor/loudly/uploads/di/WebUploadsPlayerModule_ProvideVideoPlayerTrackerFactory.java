/*
 * Derives the VideoPlayerTracker from a MediaPlayerTracker by passing the MediaPlayerTracker to
 * the module's provideVideoPlayerTracker. The MediaPlayerTracker is resolved from its provider on
 * each get(), and a null result from the module is rejected.
 */
package net.welvedor.loudly.uploads.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker;
import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker;

public final class WebUploadsPlayerModule_ProvideVideoPlayerTrackerFactory
    implements Factory<VideoPlayerTracker> {
  private final WebUploadsPlayerModule module;

  private final Provider<MediaPlayerTracker> mediaPlayerTrackerProvider;

  public WebUploadsPlayerModule_ProvideVideoPlayerTrackerFactory(
      WebUploadsPlayerModule module, Provider<MediaPlayerTracker> mediaPlayerTrackerProvider) {
    this.module = module;
    this.mediaPlayerTrackerProvider = mediaPlayerTrackerProvider;
  }

  @Override
  public VideoPlayerTracker get() {
    // Which MediaPlayerTracker is passed in depends on mediaPlayerTrackerProvider; if that
    // provider yields a new instance per call, each VideoPlayerTracker is built from its own.
    return provideVideoPlayerTracker(module, mediaPlayerTrackerProvider.get());
  }

  public static WebUploadsPlayerModule_ProvideVideoPlayerTrackerFactory create(
      WebUploadsPlayerModule module, Provider<MediaPlayerTracker> mediaPlayerTrackerProvider) {
    return new WebUploadsPlayerModule_ProvideVideoPlayerTrackerFactory(
        module, mediaPlayerTrackerProvider);
  }

  public static VideoPlayerTracker provideVideoPlayerTracker(
      WebUploadsPlayerModule instance, MediaPlayerTracker mediaPlayerTracker) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(
        instance.provideVideoPlayerTracker(mediaPlayerTracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
