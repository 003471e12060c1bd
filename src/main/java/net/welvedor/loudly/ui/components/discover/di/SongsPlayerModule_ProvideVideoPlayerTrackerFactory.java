/*
 * Derives a VideoPlayerTracker from a MediaPlayerTracker by passing one from its provider to
 * SongsPlayerModule.provideVideoPlayerTracker, and rejects a null result. Each get() asks the
 * provider for a tracker again, so whether video tracking shares one MediaPlayerTracker with other
 * consumers depends on how that provider is bound or scoped.
 */
package net.welvedor.loudly.ui.components.discover.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker;
import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker;

public final class SongsPlayerModule_ProvideVideoPlayerTrackerFactory implements Factory<VideoPlayerTracker> {
  private final SongsPlayerModule module;

  private final Provider<MediaPlayerTracker> mediaPlayerTrackerProvider;

  public SongsPlayerModule_ProvideVideoPlayerTrackerFactory(SongsPlayerModule module,
      Provider<MediaPlayerTracker> mediaPlayerTrackerProvider) {
    this.module = module;
    this.mediaPlayerTrackerProvider = mediaPlayerTrackerProvider;
  }

  @Override
  public VideoPlayerTracker get() {
    return provideVideoPlayerTracker(module, mediaPlayerTrackerProvider.get());
  }

  public static SongsPlayerModule_ProvideVideoPlayerTrackerFactory create(SongsPlayerModule module,
      Provider<MediaPlayerTracker> mediaPlayerTrackerProvider) {
    return new SongsPlayerModule_ProvideVideoPlayerTrackerFactory(module, mediaPlayerTrackerProvider);
  }

  public static VideoPlayerTracker provideVideoPlayerTracker(SongsPlayerModule instance,
      MediaPlayerTracker mediaPlayerTracker) {
    // The null check turns a null from the module into an immediate NullPointerException with this
    // message, so consumers can rely on a non-null tracker.
    return Preconditions.checkNotNull(instance.provideVideoPlayerTracker(mediaPlayerTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
