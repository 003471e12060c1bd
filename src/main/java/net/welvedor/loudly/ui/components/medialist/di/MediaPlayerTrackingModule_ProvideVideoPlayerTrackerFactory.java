/*
 * Supplies a VideoPlayerTracker by passing the MediaPlayerTracker from mediaPlayerTrackerProvider
 * to MediaPlayerTrackingModule.provideVideoPlayerTracker. Every get() call resolves that provider
 * and asks the module again, since this factory keeps no instance.
 */
package net.welvedor.loudly.ui.components.medialist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.uiComponents.MediaPlayerTracker;
import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker;

public final class MediaPlayerTrackingModule_ProvideVideoPlayerTrackerFactory implements Factory<VideoPlayerTracker> {
  private final MediaPlayerTrackingModule module;

  private final Provider<MediaPlayerTracker> mediaPlayerTrackerProvider;

  public MediaPlayerTrackingModule_ProvideVideoPlayerTrackerFactory(
      MediaPlayerTrackingModule module,
      Provider<MediaPlayerTracker> mediaPlayerTrackerProvider) {
    this.module = module;
    this.mediaPlayerTrackerProvider = mediaPlayerTrackerProvider;
  }

  @Override
  public VideoPlayerTracker get() {
    // The tracker provider is resolved on each call, so the video tracker receives whatever
    // instance that provider yields at that moment.
    return provideVideoPlayerTracker(module, mediaPlayerTrackerProvider.get());
  }

  public static MediaPlayerTrackingModule_ProvideVideoPlayerTrackerFactory create(
      MediaPlayerTrackingModule module,
      Provider<MediaPlayerTracker> mediaPlayerTrackerProvider) {
    return new MediaPlayerTrackingModule_ProvideVideoPlayerTrackerFactory(module, mediaPlayerTrackerProvider);
  }

  public static VideoPlayerTracker provideVideoPlayerTracker(MediaPlayerTrackingModule instance,
      MediaPlayerTracker mediaPlayerTracker) {
    // checkNotNull rejects a null tracker from the module with a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(instance.provideVideoPlayerTracker(mediaPlayerTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
