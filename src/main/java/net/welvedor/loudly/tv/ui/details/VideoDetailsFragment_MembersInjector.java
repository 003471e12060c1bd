/*
 * Fills the injectable fields of an already constructed VideoDetailsFragment rather than building
 * one. create stores four providers; injectMembers then resolves the tracker, view holder and
 * presenter at once and assigns them field by field, while the navigator is handed over as a Lazy.
 * The static inject methods do the single assignments and can also be called on their own with
 * values the caller already has, which is why injectMembers routes through them.
 */
package net.welvedor.loudly.tv.ui.details;

import com.dravalor.android.js.helpers.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class VideoDetailsFragment_MembersInjector
    implements MembersInjector<VideoDetailsFragment> {
  private final Provider<TvViewPagerTracker> tvViewPagerTrackerProvider;

  private final Provider<LoudlyTvVideoViewHolder> videoViewHolderProvider;

  private final Provider<VideoDetailsPresenter> videoDetailsPresenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public VideoDetailsFragment_MembersInjector(Provider<TvViewPagerTracker> tvViewPagerTrackerProvider,
      Provider<LoudlyTvVideoViewHolder> videoViewHolderProvider,
      Provider<VideoDetailsPresenter> videoDetailsPresenterProvider,
      Provider<Navigator> navigatorProvider) {
    this.tvViewPagerTrackerProvider = tvViewPagerTrackerProvider;
    this.videoViewHolderProvider = videoViewHolderProvider;
    this.videoDetailsPresenterProvider = videoDetailsPresenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<VideoDetailsFragment> create(
      Provider<TvViewPagerTracker> tvViewPagerTrackerProvider,
      Provider<LoudlyTvVideoViewHolder> videoViewHolderProvider,
      Provider<VideoDetailsPresenter> videoDetailsPresenterProvider,
      Provider<Navigator> navigatorProvider) {
    return new VideoDetailsFragment_MembersInjector(tvViewPagerTrackerProvider, videoViewHolderProvider, videoDetailsPresenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(VideoDetailsFragment instance) {
    injectTvViewPagerTracker(instance, tvViewPagerTrackerProvider.get());
    injectVideoViewHolder(instance, videoViewHolderProvider.get());
    injectVideoDetailsPresenter(instance, videoDetailsPresenterProvider.get());
    // DoubleCheck.lazy defers the Navigator lookup until the fragment first calls get on the Lazy,
    // then keeps that first result so later get calls return the same Navigator.
    injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
  }

  public static void injectTvViewPagerTracker(VideoDetailsFragment instance,
      TvViewPagerTracker tvViewPagerTracker) {
    instance.tvViewPagerTracker = tvViewPagerTracker;
  }

  public static void injectVideoViewHolder(VideoDetailsFragment instance,
      LoudlyTvVideoViewHolder videoViewHolder) {
    instance.videoViewHolder = videoViewHolder;
  }

  public static void injectVideoDetailsPresenter(VideoDetailsFragment instance,
      VideoDetailsPresenter videoDetailsPresenter) {
    instance.videoDetailsPresenter = videoDetailsPresenter;
  }

  /**
   * The field receives the Lazy wrapper itself, so the fragment must call get on it to reach the
   * Navigator.
   */
  public static void injectNavigator(VideoDetailsFragment instance, Lazy<Navigator> navigator) {
    instance.navigator = navigator;
  }
}
