/*
 * Fills the mediaSource field of a MusicService with a NetworkMusicSource. injectMembers asks the
 * provider for a value and passes it to the static injectMediaSource, which writes the field
 * directly.
 */
package net.valnoto.loudly.media;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.valnoto.loudly.media.library.NetworkMusicSource;

public final class MusicService_MembersInjector implements MembersInjector<MusicService> {
  private final Provider<NetworkMusicSource> mediaSourceProvider;

  public MusicService_MembersInjector(Provider<NetworkMusicSource> mediaSourceProvider) {
    this.mediaSourceProvider = mediaSourceProvider;
  }

  public static MembersInjector<MusicService> create(
      Provider<NetworkMusicSource> mediaSourceProvider) {
    return new MusicService_MembersInjector(mediaSourceProvider);
  }

  @Override
  public void injectMembers(MusicService instance) {
    // The provider is queried on every call, so whether repeated injections share one source
    // depends on how that provider is scoped.
    injectMediaSource(instance, mediaSourceProvider.get());
  }

  public static void injectMediaSource(MusicService instance, NetworkMusicSource mediaSource) {
    instance.mediaSource = mediaSource;
  }
}
