/*
 * Creates VideoUploadingUseCase instances by resolving an upload manager and a session info holder
 * from their providers on demand. get delegates to the static newInstance, so both paths construct
 * the use case the same way.
 */
package net.welvedor.loudly.uploads.model;

import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.network.VideoUploadManager;

public final class VideoUploadingUseCase_Factory implements Factory<VideoUploadingUseCase> {
  private final Provider<VideoUploadManager> uploadManagerProvider;

  private final Provider<SessionInfoHolder> sessionInfoHolderProvider;

  public VideoUploadingUseCase_Factory(Provider<VideoUploadManager> uploadManagerProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider) {
    this.uploadManagerProvider = uploadManagerProvider;
    this.sessionInfoHolderProvider = sessionInfoHolderProvider;
  }

  @Override
  public VideoUploadingUseCase get() {
    // The upload manager is resolved before the session holder. Each call constructs a separate
    // use case, while whether the dependencies are shared depends on provider scoping.
    return newInstance(uploadManagerProvider.get(), sessionInfoHolderProvider.get());
  }

  public static VideoUploadingUseCase_Factory create(
      Provider<VideoUploadManager> uploadManagerProvider,
      Provider<SessionInfoHolder> sessionInfoHolderProvider) {
    return new VideoUploadingUseCase_Factory(uploadManagerProvider, sessionInfoHolderProvider);
  }

  public static VideoUploadingUseCase newInstance(VideoUploadManager uploadManager,
      SessionInfoHolder sessionInfoHolder) {
    return new VideoUploadingUseCase(uploadManager, sessionInfoHolder);
  }
}
