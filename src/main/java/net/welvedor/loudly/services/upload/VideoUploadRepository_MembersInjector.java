/*
 * Fills the uploadApi and uploadManager fields of an existing VideoUploadRepository instead of
 * constructing one. injectMembers resolves both providers and assigns the API first and the
 * manager second. The two static inject methods each perform one assignment and can be called on
 * their own.
 */
package net.welvedor.loudly.services.upload;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.network.WebUploadApi;

public final class VideoUploadRepository_MembersInjector implements MembersInjector<VideoUploadRepository> {
  private final Provider<WebUploadApi> uploadApiProvider;

  private final Provider<UploadManager> uploadManagerProvider;

  public VideoUploadRepository_MembersInjector(Provider<WebUploadApi> uploadApiProvider,
      Provider<UploadManager> uploadManagerProvider) {
    this.uploadApiProvider = uploadApiProvider;
    this.uploadManagerProvider = uploadManagerProvider;
  }

  public static MembersInjector<VideoUploadRepository> create(
      Provider<WebUploadApi> uploadApiProvider, Provider<UploadManager> uploadManagerProvider) {
    return new VideoUploadRepository_MembersInjector(uploadApiProvider, uploadManagerProvider);
  }

  @Override
  public void injectMembers(VideoUploadRepository instance) {
    // Providers are resolved at injection time, so injecting the same repository twice overwrites
    // both fields with whatever the providers return on the second call.
    injectUploadApi(instance, uploadApiProvider.get());
    injectUploadManager(instance, uploadManagerProvider.get());
  }

  public static void injectUploadApi(VideoUploadRepository instance, WebUploadApi uploadApi) {
    // This direct field write needs uploadApi to be visible within this package. No null check is
    // made.
    instance.uploadApi = uploadApi;
  }

  public static void injectUploadManager(VideoUploadRepository instance,
      UploadManager uploadManager) {
    instance.uploadManager = uploadManager;
  }
}
