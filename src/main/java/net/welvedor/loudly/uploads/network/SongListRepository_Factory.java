/*
 * Builds SongListRepository instances from a web upload API and a follow use case. Both providers
 * are resolved only when get is called, and construction is delegated to newInstance.
 */
package net.welvedor.loudly.uploads.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SessionFollowUseCase;

public final class SongListRepository_Factory implements Factory<SongListRepository> {
  private final Provider<WebUploadApi> apiProvider;

  private final Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  public SongListRepository_Factory(Provider<WebUploadApi> apiProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider) {
    this.apiProvider = apiProvider;
    this.sessionFollowUseCaseProvider = sessionFollowUseCaseProvider;
  }

  @Override
  public SongListRepository get() {
    // The API provider is resolved first, then the follow use case. A null provider passed to the
    // constructor or to create is only detected here, as a NullPointerException.
    return newInstance(apiProvider.get(), sessionFollowUseCaseProvider.get());
  }

  public static SongListRepository_Factory create(Provider<WebUploadApi> apiProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider) {
    return new SongListRepository_Factory(apiProvider, sessionFollowUseCaseProvider);
  }

  public static SongListRepository newInstance(WebUploadApi api,
      SessionFollowUseCase sessionFollowUseCase) {
    return new SongListRepository(api, sessionFollowUseCase);
  }
}
