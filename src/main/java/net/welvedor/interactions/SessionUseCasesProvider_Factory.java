/*
 * Builds a SessionUseCasesProvider from three providers, one per session use case. Unlike the
 * NetworkMusicSource and CommentsRepository factories, get does not resolve its providers. It
 * passes them through unchanged, so the built object decides when, and how often, each use case is
 * requested.
 */
package net.welvedor.interactions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionUseCasesProvider_Factory implements Factory<SessionUseCasesProvider> {
  private final Provider<SessionFollowUseCase> followUseCaseProvider;

  private final Provider<SessionReleasesUseCase> releasesUseCaseProvider;

  private final Provider<SessionVideoLikeUseCase> videoLikeUseCaseProvider;

  public SessionUseCasesProvider_Factory(
      Provider<SessionFollowUseCase> followUseCaseProvider,
      Provider<SessionReleasesUseCase> releasesUseCaseProvider,
      Provider<SessionVideoLikeUseCase> videoLikeUseCaseProvider) {
    this.followUseCaseProvider = followUseCaseProvider;
    this.releasesUseCaseProvider = releasesUseCaseProvider;
    this.videoLikeUseCaseProvider = videoLikeUseCaseProvider;
  }

  @Override
  public SessionUseCasesProvider get() {
    // Passing the Provider objects rather than calling get on them leaves the creation of each use
    // case to the SessionUseCasesProvider instead of doing it here.
    return newInstance(followUseCaseProvider, releasesUseCaseProvider, videoLikeUseCaseProvider);
  }

  public static SessionUseCasesProvider_Factory create(
      Provider<SessionFollowUseCase> followUseCaseProvider,
      Provider<SessionReleasesUseCase> releasesUseCaseProvider,
      Provider<SessionVideoLikeUseCase> videoLikeUseCaseProvider) {
    return new SessionUseCasesProvider_Factory(followUseCaseProvider, releasesUseCaseProvider, videoLikeUseCaseProvider);
  }

  /**
   * Takes providers, not instances, which also differs from the NetworkMusicSource and
   * CommentsRepository factories; a caller with ready-made use cases must wrap them in providers
   * first.
   */
  public static SessionUseCasesProvider newInstance(
      Provider<SessionFollowUseCase> followUseCaseProvider,
      Provider<SessionReleasesUseCase> releasesUseCaseProvider,
      Provider<SessionVideoLikeUseCase> videoLikeUseCaseProvider) {
    return new SessionUseCasesProvider(followUseCaseProvider, releasesUseCaseProvider, videoLikeUseCaseProvider);
  }
}
