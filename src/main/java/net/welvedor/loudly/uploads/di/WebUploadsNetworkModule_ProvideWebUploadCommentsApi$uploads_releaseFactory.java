/*
 * Creates a WebUploadCommentsApi from Retrofit through the module's
 * provideWebUploadCommentsApi$uploads_release. The constructor and create store the module and a
 * Retrofit provider. get() requests a Retrofit and passes both to the static helper, which calls
 * the module and rejects a null result. No result is cached here, so whether consumers share one
 * instance depends on how this factory is wrapped.
 */
package net.welvedor.loudly.uploads.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.network.WebUploadCommentsApi;

import retrofit2.Retrofit;

public final class WebUploadsNetworkModule_ProvideWebUploadCommentsApi$uploads_releaseFactory implements Factory<WebUploadCommentsApi> {
  private final WebUploadsNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WebUploadsNetworkModule_ProvideWebUploadCommentsApi$uploads_releaseFactory(
      WebUploadsNetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WebUploadCommentsApi get() {
    // Retrofit is fetched at call time, so any error in obtaining it is raised from this get()
    // call.
    return provideWebUploadCommentsApi$uploads_release(module, retrofitProvider.get());
  }

  public static WebUploadsNetworkModule_ProvideWebUploadCommentsApi$uploads_releaseFactory create(
      WebUploadsNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new WebUploadsNetworkModule_ProvideWebUploadCommentsApi$uploads_releaseFactory(module, retrofitProvider);
  }

  public static WebUploadCommentsApi provideWebUploadCommentsApi$uploads_release(
      WebUploadsNetworkModule instance, Retrofit retrofit) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // rather than returning null.
    return Preconditions.checkNotNull(instance.provideWebUploadCommentsApi$uploads_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
