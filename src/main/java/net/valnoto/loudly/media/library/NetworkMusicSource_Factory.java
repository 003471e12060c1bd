/*
 * Builds NetworkMusicSource objects from an Application and a MediaItemRepository. get resolves
 * both providers and calls the constructor, so every call yields a new object. newInstance does
 * the same with values the caller already has, and create only wraps the two providers.
 */
package net.valnoto.loudly.media.library;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.model.MediaItemRepository;

public final class NetworkMusicSource_Factory implements Factory<NetworkMusicSource> {
  private final Provider<Application> contextProvider;

  private final Provider<MediaItemRepository> mediaItemRepositoryProvider;

  public NetworkMusicSource_Factory(
      Provider<Application> contextProvider,
      Provider<MediaItemRepository> mediaItemRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.mediaItemRepositoryProvider = mediaItemRepositoryProvider;
  }

  @Override
  public NetworkMusicSource get() {
    // Java evaluates arguments left to right, so the Application provider is resolved before the
    // repository provider.
    return new NetworkMusicSource(contextProvider.get(), mediaItemRepositoryProvider.get());
  }

  public static NetworkMusicSource_Factory create(
      Provider<Application> contextProvider,
      Provider<MediaItemRepository> mediaItemRepositoryProvider) {
    return new NetworkMusicSource_Factory(contextProvider, mediaItemRepositoryProvider);
  }

  public static NetworkMusicSource newInstance(
      Application context, MediaItemRepository mediaItemRepository) {
    return new NetworkMusicSource(context, mediaItemRepository);
  }
}
