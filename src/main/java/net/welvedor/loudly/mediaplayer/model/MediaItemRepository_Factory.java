/*
 * Builds MediaItemRepository objects from a SongsApi, a SessionFollowUseCase and a
 * SessionInfoHolder, each pulled from a provider handed in at construction. The factory only keeps
 * the providers. Each get() asks all three for a value at that moment, so whether these
 * dependencies are shared between repositories depends on how those providers are scoped.
 */
package net.welvedor.loudly.mediaplayer.model;

import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SessionFollowUseCase;
import net.welvedor.loudly.mediaplayer.network.SongsApi;

public final class MediaItemRepository_Factory implements Factory<MediaItemRepository> {
  private final Provider<SongsApi> uploadApiProvider;

  private final Provider<SessionFollowUseCase> sessionFollowUseCaseProvider;

  private final Provider<SessionInfoHolder> sessionInfoHolderProvider;

  public MediaItemRepository_Factory(
      Provider<SongsApi> uploadApiProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider) {
    this.uploadApiProvider = uploadApiProvider;
    this.sessionFollowUseCaseProvider = sessionFollowUseCaseProvider;
    this.sessionInfoHolderProvider = sessionInfoHolderProvider;
  }

  @Override
  public MediaItemRepository get() {
    // Java evaluates the arguments left to right in the constructor's parameter order, so if an
    // earlier provider throws, the later ones are never called.
    return new MediaItemRepository(
        uploadApiProvider.get(), sessionFollowUseCaseProvider.get(), sessionInfoHolderProvider.get());
  }

  public static MediaItemRepository_Factory create(
      Provider<SongsApi> uploadApiProvider,
      Provider<SessionFollowUseCase> sessionFollowUseCaseProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider) {
    return new MediaItemRepository_Factory(
        uploadApiProvider, sessionFollowUseCaseProvider, sessionInfoHolderProvider);
  }

  /**
   * Skips the providers for callers that already hold the three dependencies, and still returns a
   * new repository.
   */
  public static MediaItemRepository newInstance(
      SongsApi uploadApi,
      SessionFollowUseCase sessionFollowUseCase,
      SessionInfoHolder sessionInfoHolder) {
    return new MediaItemRepository(uploadApi, sessionFollowUseCase, sessionInfoHolder);
  }
}
