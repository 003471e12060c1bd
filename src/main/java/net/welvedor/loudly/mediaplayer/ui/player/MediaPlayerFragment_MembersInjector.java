/*
 * Sets the injectable fields of a MediaPlayerFragment that has already been built, rather than
 * constructing one. Five providers are stored at construction. injectMembers() resolves them and
 * writes each value through a static inject method, and each of those methods can also be called
 * on its own. Four fields get a value right away, while the navigator is wrapped in a Lazy so it
 * is fetched only when the fragment first asks for it.
 */
package net.welvedor.loudly.mediaplayer.ui.player;

import com.dravalor.android.js.helpers.Navigator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.tracker.MediaPlayerPagerTracker;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;

public final class MediaPlayerFragment_MembersInjector implements MembersInjector<MediaPlayerFragment> {
  private final Provider<MediaPlayerPagerTracker> playerPagerTrackerProvider;

  private final Provider<MediaViewHolder> videoViewHolderProvider;

  private final Provider<MediaPlayerPresenter> mediaPlayerPresenterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider;

  public MediaPlayerFragment_MembersInjector(
      Provider<MediaPlayerPagerTracker> playerPagerTrackerProvider,
      Provider<MediaViewHolder> videoViewHolderProvider,
      Provider<MediaPlayerPresenter> mediaPlayerPresenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider) {
    this.playerPagerTrackerProvider = playerPagerTrackerProvider;
    this.videoViewHolderProvider = videoViewHolderProvider;
    this.mediaPlayerPresenterProvider = mediaPlayerPresenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.discoverCardEventForwarderProvider = discoverCardEventForwarderProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers do not see the
   * concrete class.
   */
  public static MembersInjector<MediaPlayerFragment> create(
      Provider<MediaPlayerPagerTracker> playerPagerTrackerProvider,
      Provider<MediaViewHolder> videoViewHolderProvider,
      Provider<MediaPlayerPresenter> mediaPlayerPresenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider) {
    return new MediaPlayerFragment_MembersInjector(
        playerPagerTrackerProvider,
        videoViewHolderProvider,
        mediaPlayerPresenterProvider,
        navigatorProvider,
        discoverCardEventForwarderProvider);
  }

  @Override
  public void injectMembers(MediaPlayerFragment instance) {
    // Each provider call is a separate request, so unless the binding is scoped, the presenter
    // held by the view holder and the one set on the fragment may be different objects.
    injectPlayerPagerTracker(instance, playerPagerTrackerProvider.get());
    injectVideoViewHolder(instance, videoViewHolderProvider.get());
    injectMediaPlayerPresenter(instance, mediaPlayerPresenterProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the navigator provider at most once, on its first
    // get(), and returns that cached value after. Each injectMembers call makes a new Lazy.
    injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
    injectDiscoverCardEventForwarder(instance, discoverCardEventForwarderProvider.get());
  }

  public static void injectPlayerPagerTracker(
      MediaPlayerFragment instance, MediaPlayerPagerTracker playerPagerTracker) {
    // Assigns the field directly, so the fragment's field must not be private or this class no
    // longer compiles; the other inject methods share this rule.
    instance.playerPagerTracker = playerPagerTracker;
  }

  public static void injectVideoViewHolder(
      MediaPlayerFragment instance, MediaViewHolder videoViewHolder) {
    instance.videoViewHolder = videoViewHolder;
  }

  public static void injectMediaPlayerPresenter(
      MediaPlayerFragment instance, MediaPlayerPresenter mediaPlayerPresenter) {
    instance.mediaPlayerPresenter = mediaPlayerPresenter;
  }

  public static void injectNavigator(
      MediaPlayerFragment instance, Lazy<Navigator> navigator) {
    instance.navigator = navigator;
  }

  public static void injectDiscoverCardEventForwarder(
      MediaPlayerFragment instance, DiscoverCardEventForwarder discoverCardEventForwarder) {
    instance.discoverCardEventForwarder = discoverCardEventForwarder;
  }
}
