/*
 * Provides a VideoPlayerTracker by resolving a MediaPlayerTracker and passing it to
 * VideoDetailsModule's provideVideoPlayerTracker, rejecting a null result. The inputs line up with
 * the other VideoDetailsModule factories: the fragment feeds the analytics service, which feeds
 * the media player tracker through a Lazy, which feeds this tracker.
 */
package net.welvedor.loudly.tv.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker;
import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker;

public final class VideoDetailsModule_ProvideVideoPlayerTrackerFactory implements Factory<VideoPlayerTracker> {
  private final VideoDetailsModule module;

  private final Provider<MediaPlayerTracker> mediaPlayerTrackerProvider;

  public VideoDetailsModule_ProvideVideoPlayerTrackerFactory(VideoDetailsModule module,
      Provider<MediaPlayerTracker> mediaPlayerTrackerProvider) {
    this.module = module;
    this.mediaPlayerTrackerProvider = mediaPlayerTrackerProvider;
  }

  @Override
  public VideoPlayerTracker get() {
    // The media tracker is resolved on every get, so building a video tracker also asks the media
    // tracker provider for an instance each time.
    return provideVideoPlayerTracker(module, mediaPlayerTrackerProvider.get());
  }

  public static VideoDetailsModule_ProvideVideoPlayerTrackerFactory create(
      VideoDetailsModule module, Provider<MediaPlayerTracker> mediaPlayerTrackerProvider) {
    return new VideoDetailsModule_ProvideVideoPlayerTrackerFactory(module, mediaPlayerTrackerProvider);
  }

  public static VideoPlayerTracker provideVideoPlayerTracker(VideoDetailsModule instance,
      MediaPlayerTracker mediaPlayerTracker) {
    // A null tracker from the module fails here with a NullPointerException instead of reaching
    // the injected code.
    return Preconditions.checkNotNull(instance.provideVideoPlayerTracker(mediaPlayerTracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
