/*
 * Builds a HashTagSongsRepository from three dependencies, each read from its own Provider at the
 * moment get() runs. The constructor and create only keep the providers, so nothing is fetched
 * while the factory is being wired. newInstance is the one place where the constructor is called,
 * and it can also be used with objects already in hand. Its argument order (songs API, upload API,
 * follow use case) must match the repository's constructor.
 */
package net.welvedor.loudly.ui.components.discover.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.loudly.uploads.network.WebUploadApi;

public final class HashTagSongsRepository_Factory implements Factory<HashTagSongsRepository> {
  private final Provider<HashtagListApi> songsApiProvider;

  /**
   * Typed as WebUploadApi; its value becomes the second constructor argument.
   */
  private final Provider<WebUploadApi> interactionApiProvider;

  private final Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  public HashTagSongsRepository_Factory(Provider<HashtagListApi> songsApiProvider,
      Provider<WebUploadApi> interactionApiProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider) {
    this.songsApiProvider = songsApiProvider;
    this.interactionApiProvider = interactionApiProvider;
    this.sessionFollowUseCaseProvider = sessionFollowUseCaseProvider;
  }

  @Override
  public HashTagSongsRepository get() {
    // Each call reads every provider once, in field order, and constructs a new repository, so
    // this factory does no caching.
    return newInstance(songsApiProvider.get(), interactionApiProvider.get(), sessionFollowUseCaseProvider.get());
  }

  public static HashTagSongsRepository_Factory create(
      Provider<HashtagListApi> songsApiProvider,
      Provider<WebUploadApi> interactionApiProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider) {
    return new HashTagSongsRepository_Factory(songsApiProvider, interactionApiProvider, sessionFollowUseCaseProvider);
  }

  public static HashTagSongsRepository newInstance(
      HashtagListApi songsApi, WebUploadApi interactionApi,
      SessionFollowUseCase sessionFollowUseCase) {
    return new HashTagSongsRepository(songsApi, interactionApi, sessionFollowUseCase);
  }
}
