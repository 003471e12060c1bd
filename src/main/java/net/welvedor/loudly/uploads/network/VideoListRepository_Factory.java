/*
 * Provides VideoListRepository instances built from a web upload API, a follow use case and a
 * session info holder. The three providers are stored unchanged and resolved together in get,
 * which passes their values to newInstance in constructor order. create is the static entry point
 * for wiring the factory.
 */
package net.welvedor.loudly.uploads.network;

import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SessionFollowUseCase;

public final class VideoListRepository_Factory implements Factory<VideoListRepository> {
  private final Provider<WebUploadApi> apiProvider;

  private final Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  private final Provider<SessionInfoHolder> sessionInfoHolderProvider;

  public VideoListRepository_Factory(Provider<WebUploadApi> apiProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider) {
    this.apiProvider = apiProvider;
    this.sessionFollowUseCaseProvider = sessionFollowUseCaseProvider;
    this.sessionInfoHolderProvider = sessionInfoHolderProvider;
  }

  @Override
  public VideoListRepository get() {
    // Each call builds a new repository and consults the providers again. Whether the API or
    // session holder instances repeat across repositories depends on their scoping.
    return newInstance(apiProvider.get(), sessionFollowUseCaseProvider.get(), sessionInfoHolderProvider.get());
  }

  public static VideoListRepository_Factory create(Provider<WebUploadApi> apiProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider) {
    return new VideoListRepository_Factory(apiProvider, sessionFollowUseCaseProvider, sessionInfoHolderProvider);
  }

  public static VideoListRepository newInstance(WebUploadApi api,
      SessionFollowUseCase sessionFollowUseCase, SessionInfoHolder sessionInfoHolder) {
    return new VideoListRepository(api, sessionFollowUseCase, sessionInfoHolder);
  }
}
