/*
 * Injects a SongsPlayerFragment using the static setters of MediaPlayerFragment_MembersInjector,
 * not setters of its own. All five members it fills are the ones that class writes, which compiles
 * only because those setters accept a SongsPlayerFragment as their instance. The providers are
 * stored at construction and read only in injectMembers. Four values are fetched there at once,
 * while the Navigator is handed over as a lazy wrapper.
 */
package net.welvedor.loudly.ui.components.discover;

import com.dravalor.android.js.helpers.Navigator;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.tracker.MediaPlayerPagerTracker;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment_MembersInjector;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerPresenter;
import net.welvedor.loudly.mediaplayer.ui.player.MediaViewHolder;

public final class SongsPlayerFragment_MembersInjector implements MembersInjector<SongsPlayerFragment> {
  private final Provider<MediaPlayerPagerTracker> playerPagerTrackerProvider;

  private final Provider<MediaViewHolder> videoViewHolderProvider;

  private final Provider<MediaPlayerPresenter> mediaPlayerPresenterProvider;

  /**
   * This provider is never read directly here; injectMembers wraps it for deferred use.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider;

  public SongsPlayerFragment_MembersInjector(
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

  public static MembersInjector<SongsPlayerFragment> create(
      Provider<MediaPlayerPagerTracker> playerPagerTrackerProvider,
      Provider<MediaViewHolder> videoViewHolderProvider,
      Provider<MediaPlayerPresenter> mediaPlayerPresenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider) {
    return new SongsPlayerFragment_MembersInjector(playerPagerTrackerProvider, videoViewHolderProvider, mediaPlayerPresenterProvider, navigatorProvider, discoverCardEventForwarderProvider);
  }

  @Override
  public void injectMembers(SongsPlayerFragment instance) {
    // Four of the five providers have get called during injectMembers, in the order of these
    // lines.
    MediaPlayerFragment_MembersInjector.injectPlayerPagerTracker(instance, playerPagerTrackerProvider.get());
    MediaPlayerFragment_MembersInjector.injectVideoViewHolder(instance, videoViewHolderProvider.get());
    MediaPlayerFragment_MembersInjector.injectMediaPlayerPresenter(instance, mediaPlayerPresenterProvider.get());
    // DoubleCheck.lazy wraps the provider in a Lazy. No Navigator is created during injection; it
    // is made on the first get of that Lazy, and the same object is returned on later calls.
    MediaPlayerFragment_MembersInjector.injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
    MediaPlayerFragment_MembersInjector.injectDiscoverCardEventForwarder(instance, discoverCardEventForwarderProvider.get());
  }
}
