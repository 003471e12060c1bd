/*
 * Creates TvViewPagerTracker objects, each wrapping the VideoPlayerTracker that the held provider
 * returns at the moment get runs.
 */
package net.welvedor.loudly.tv.ui.details;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.uiComponents.VideoPlayerTracker;

public final class TvViewPagerTracker_Factory implements Factory<TvViewPagerTracker> {
  private final Provider<VideoPlayerTracker> trackerProvider;

  public TvViewPagerTracker_Factory(Provider<VideoPlayerTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public TvViewPagerTracker get() {
    return new TvViewPagerTracker(trackerProvider.get());
  }

  public static TvViewPagerTracker_Factory create(Provider<VideoPlayerTracker> trackerProvider) {
    return new TvViewPagerTracker_Factory(trackerProvider);
  }

  /**
   * For callers that already have a VideoPlayerTracker; no provider lookup takes place.
   */
  public static TvViewPagerTracker newInstance(VideoPlayerTracker tracker) {
    return new TvViewPagerTracker(tracker);
  }
}
