/*
 * Fills the injectable fields of an existing WebUploadsPlayerFragment instead of constructing it.
 * It holds five providers, and injectMembers hands each resolved value to the matching static
 * method of MediaPlayerFragment_MembersInjector, so the field assignments themselves live in that
 * helper. Four dependencies are resolved immediately during injection. The navigator is wrapped so
 * that it is only resolved when first used.
 */
package net.welvedor.loudly.uploads.ui;

import com.dravalor.android.js.helpers.Navigator;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.tracker.MediaPlayerPagerTracker;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment_MembersInjector;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerPresenter;
import net.welvedor.loudly.mediaplayer.ui.player.MediaViewHolder;

public final class WebUploadsPlayerFragment_MembersInjector implements MembersInjector<WebUploadsPlayerFragment> {
  private final Provider<MediaPlayerPagerTracker> playerPagerTrackerProvider;

  private final Provider<MediaViewHolder> videoViewHolderProvider;

  private final Provider<MediaPlayerPresenter> mediaPlayerPresenterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider;

  public WebUploadsPlayerFragment_MembersInjector(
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

  public static MembersInjector<WebUploadsPlayerFragment> create(
      Provider<MediaPlayerPagerTracker> playerPagerTrackerProvider,
      Provider<MediaViewHolder> videoViewHolderProvider,
      Provider<MediaPlayerPresenter> mediaPlayerPresenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider) {
    return new WebUploadsPlayerFragment_MembersInjector(playerPagerTrackerProvider, videoViewHolderProvider, mediaPlayerPresenterProvider, navigatorProvider, discoverCardEventForwarderProvider);
  }

  /**
   * Must run before the fragment uses any of these fields. Each call sets all five again,
   * replacing earlier values.
   */
  @Override
  public void injectMembers(WebUploadsPlayerFragment instance) {
    MediaPlayerFragment_MembersInjector.injectPlayerPagerTracker(instance, playerPagerTrackerProvider.get());
    MediaPlayerFragment_MembersInjector.injectVideoViewHolder(instance, videoViewHolderProvider.get());
    MediaPlayerFragment_MembersInjector.injectMediaPlayerPresenter(instance, mediaPlayerPresenterProvider.get());
    // DoubleCheck.lazy wraps the provider in a Lazy that calls it on the first get and caches the
    // result. The navigator is therefore not created during injection, and repeated get calls on
    // that Lazy return the same object.
    MediaPlayerFragment_MembersInjector.injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
    MediaPlayerFragment_MembersInjector.injectDiscoverCardEventForwarder(instance, discoverCardEventForwarderProvider.get());
  }
}
