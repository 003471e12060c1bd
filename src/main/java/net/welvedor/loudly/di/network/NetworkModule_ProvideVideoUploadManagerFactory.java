/*
 * Adapts an UploadManager into the VideoUploadManager binding. get() fetches the UploadManager and
 * the module builds the VideoUploadManager from it, with a null check on the result.
 */
package net.welvedor.loudly.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.services.upload.UploadManager;
import net.welvedor.loudly.uploads.network.VideoUploadManager;

public final class NetworkModule_ProvideVideoUploadManagerFactory implements Factory<VideoUploadManager> {
  private final NetworkModule module;

  /**
   * The source UploadManager is requested on every get(); the factory caches nothing.
   */
  private final Provider<UploadManager> managerProvider;

  public NetworkModule_ProvideVideoUploadManagerFactory(NetworkModule module,
      Provider<UploadManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public VideoUploadManager get() {
    // The static method name carries no suffix, unlike the other provide methods here; callers
    // must use this exact name.
    return provideVideoUploadManager(module, managerProvider.get());
  }

  public static NetworkModule_ProvideVideoUploadManagerFactory create(NetworkModule module,
      Provider<UploadManager> managerProvider) {
    return new NetworkModule_ProvideVideoUploadManagerFactory(module, managerProvider);
  }

  public static VideoUploadManager provideVideoUploadManager(NetworkModule instance,
      UploadManager manager) {
    // A null result from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideVideoUploadManager(manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
