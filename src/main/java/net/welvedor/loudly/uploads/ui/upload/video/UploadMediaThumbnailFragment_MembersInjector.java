/*
 * Equips an UploadMediaThumbnailFragment with a VideoUploadingUseCase and a BitmapResolver. The
 * two providers are fixed when the injector is built through create or the constructor. Each
 * injectMembers call reads the use case provider first and the resolver provider second, then
 * writes each value through its own static setter.
 */
package net.welvedor.loudly.uploads.ui.upload.video;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.helpers.uploadvideo.BitmapResolver;
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase;

public final class UploadMediaThumbnailFragment_MembersInjector implements MembersInjector<UploadMediaThumbnailFragment> {
  private final Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider;

  private final Provider<BitmapResolver> resolverProvider;

  public UploadMediaThumbnailFragment_MembersInjector(
      Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider,
      Provider<BitmapResolver> resolverProvider) {
    this.videoUploadingUseCaseProvider = videoUploadingUseCaseProvider;
    this.resolverProvider = resolverProvider;
  }

  public static MembersInjector<UploadMediaThumbnailFragment> create(
      Provider<VideoUploadingUseCase> videoUploadingUseCaseProvider,
      Provider<BitmapResolver> resolverProvider) {
    return new UploadMediaThumbnailFragment_MembersInjector(videoUploadingUseCaseProvider, resolverProvider);
  }

  @Override
  public void injectMembers(UploadMediaThumbnailFragment instance) {
    injectVideoUploadingUseCase(instance, videoUploadingUseCaseProvider.get());
    // Both providers are read again on every injection, so a repeat call replaces both fields;
    // whether the new values are the same objects depends on the provider bindings.
    injectResolver(instance, resolverProvider.get());
  }

  public static void injectVideoUploadingUseCase(UploadMediaThumbnailFragment instance,
      VideoUploadingUseCase videoUploadingUseCase) {
    instance.videoUploadingUseCase = videoUploadingUseCase;
  }

  /**
   * Plain assignment with no null check; the fragment field must be reachable from this package.
   */
  public static void injectResolver(UploadMediaThumbnailFragment instance,
      BitmapResolver resolver) {
    instance.resolver = resolver;
  }
}
