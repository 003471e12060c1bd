/*
 * Builds VideoLikeUseCase objects from a shared like use case and two MediaRepository providers,
 * one typed for UserVideoModel and one for SongMediaModel. The factory keeps the three providers
 * and resolves each one on every get(). It passes the values in this order: like use case, video
 * repository, song repository.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.interactions.SharedVideoLikeUseCase;
import net.welvedor.loudly.mediaplayer.model.MediaRepository;
import net.welvedor.loudly.mediaplayer.model.SongMediaModel;
import net.welvedor.loudly.mediaplayer.model.UserVideoModel;

public final class VideoLikeUseCase_Factory implements Factory<VideoLikeUseCase> {
  private final Provider<SharedVideoLikeUseCase> likeUseCaseProvider;

  /**
   * The two repository providers differ only by type argument, so Dagger treats them as distinct
   * keys, and swapping them at a call site fails to compile.
   */
  private final Provider<MediaRepository<UserVideoModel>> mediaRepositoryProvider;

  private final Provider<MediaRepository<SongMediaModel>> songRepositoryProvider;

  public VideoLikeUseCase_Factory(
      Provider<SharedVideoLikeUseCase> likeUseCaseProvider,
      Provider<MediaRepository<UserVideoModel>> mediaRepositoryProvider,
      Provider<MediaRepository<SongMediaModel>> songRepositoryProvider) {
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.songRepositoryProvider = songRepositoryProvider;
  }

  @Override
  public VideoLikeUseCase get() {
    // Returns a new use case on every call; nothing is cached between calls.
    return new VideoLikeUseCase(
        likeUseCaseProvider.get(), mediaRepositoryProvider.get(), songRepositoryProvider.get());
  }

  public static VideoLikeUseCase_Factory create(
      Provider<SharedVideoLikeUseCase> likeUseCaseProvider,
      Provider<MediaRepository<UserVideoModel>> mediaRepositoryProvider,
      Provider<MediaRepository<SongMediaModel>> songRepositoryProvider) {
    return new VideoLikeUseCase_Factory(
        likeUseCaseProvider, mediaRepositoryProvider, songRepositoryProvider);
  }

  public static VideoLikeUseCase newInstance(
      SharedVideoLikeUseCase likeUseCase,
      MediaRepository<UserVideoModel> mediaRepository,
      MediaRepository<SongMediaModel> songRepository) {
    return new VideoLikeUseCase(likeUseCase, mediaRepository, songRepository);
  }
}
