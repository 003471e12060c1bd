/*
 * Produces SongsRepository objects from a SongsApi provider and a SessionFollowUseCase provider,
 * both stored as given. Each get() call resolves both providers again and builds a new repository.
 * newInstance() does the same from values the caller already has.
 */
package net.welvedor.loudly.mediaplayer.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.loudly.mediaplayer.network.SongsApi;

public final class SongsRepository_Factory implements Factory<SongsRepository> {
  private final Provider<SongsApi> apiProvider;

  private final Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  public SongsRepository_Factory(
      Provider<SongsApi> apiProvider, Provider<SessionFollowUseCase> sessionFollowUseCaseProvider) {
    this.apiProvider = apiProvider;
    this.sessionFollowUseCaseProvider = sessionFollowUseCaseProvider;
  }

  @Override
  public SongsRepository get() {
    // The API is resolved before the follow use case, which matches the repository constructor's
    // parameter order.
    return new SongsRepository(apiProvider.get(), sessionFollowUseCaseProvider.get());
  }

  public static SongsRepository_Factory create(
      Provider<SongsApi> apiProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider) {
    return new SongsRepository_Factory(apiProvider, sessionFollowUseCaseProvider);
  }

  public static SongsRepository newInstance(
      SongsApi api, SessionFollowUseCase sessionFollowUseCase) {
    return new SongsRepository(api, sessionFollowUseCase);
  }
}
