/*
 * Builds a WebUploadApi from Retrofit through the module's provideWebUploadApi$uploads_release.
 * Each get() fetches a Retrofit from retrofitProvider and hands it with the stored module to the
 * static helper. The helper calls the module and rejects null. The factory stores only the module
 * and the provider, so every get() yields whatever the module returns on that call.
 */
package net.welvedor.loudly.uploads.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.network.WebUploadApi;

import retrofit2.Retrofit;

public final class WebUploadsNetworkModule_ProvideWebUploadApi$uploads_releaseFactory implements Factory<WebUploadApi> {
  private final WebUploadsNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WebUploadsNetworkModule_ProvideWebUploadApi$uploads_releaseFactory(
      WebUploadsNetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WebUploadApi get() {
    // retrofitProvider.get() runs on each call, so a failure in obtaining Retrofit surfaces here
    // and not at construction.
    return provideWebUploadApi$uploads_release(module, retrofitProvider.get());
  }

  public static WebUploadsNetworkModule_ProvideWebUploadApi$uploads_releaseFactory create(
      WebUploadsNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new WebUploadsNetworkModule_ProvideWebUploadApi$uploads_releaseFactory(module, retrofitProvider);
  }

  public static WebUploadApi provideWebUploadApi$uploads_release(WebUploadsNetworkModule instance,
      Retrofit retrofit) {
    // checkNotNull turns a null module result into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideWebUploadApi$uploads_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
