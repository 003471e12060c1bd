/*
 * Wraps a VideoPlayerTracker provider so Dagger can build MediaPlayerPagerTracker objects; each
 * get() fetches a tracker from that provider and hands it to a new pager tracker.
 */
package net.welvedor.loudly.mediaplayer.tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker;

public final class MediaPlayerPagerTracker_Factory implements Factory<MediaPlayerPagerTracker> {
  private final Provider<VideoPlayerTracker> trackerProvider;

  public MediaPlayerPagerTracker_Factory(Provider<VideoPlayerTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public MediaPlayerPagerTracker get() {
    // Nothing is cached here, so two calls give two pager trackers, which share a tracker only if
    // the provider returns the same one.
    return new MediaPlayerPagerTracker(trackerProvider.get());
  }

  public static MediaPlayerPagerTracker_Factory create(
      Provider<VideoPlayerTracker> trackerProvider) {
    return new MediaPlayerPagerTracker_Factory(trackerProvider);
  }

  public static MediaPlayerPagerTracker newInstance(VideoPlayerTracker tracker) {
    return new MediaPlayerPagerTracker(tracker);
  }
}
