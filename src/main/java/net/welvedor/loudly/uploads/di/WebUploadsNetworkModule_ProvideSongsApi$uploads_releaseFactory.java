/*
 * Produces a SongsApi from a Retrofit instance by calling the module's
 * provideSongsApi$uploads_release. get() takes a Retrofit from retrofitProvider on every call and
 * passes it, together with the stored module, to the static helper. The helper forwards to the
 * module and rejects a null result. Nothing is kept between calls, so each get() invokes the
 * module again.
 */
package net.welvedor.loudly.uploads.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.network.SongsApi;

import retrofit2.Retrofit;

public final class WebUploadsNetworkModule_ProvideSongsApi$uploads_releaseFactory implements Factory<SongsApi> {
  private final WebUploadsNetworkModule module;

  /**
   * This provider is read inside get() rather than in the constructor, so Retrofit is requested
   * only when a SongsApi is actually asked for.
   */
  private final Provider<Retrofit> retrofitProvider;

  public WebUploadsNetworkModule_ProvideSongsApi$uploads_releaseFactory(
      WebUploadsNetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SongsApi get() {
    return provideSongsApi$uploads_release(module, retrofitProvider.get());
  }

  public static WebUploadsNetworkModule_ProvideSongsApi$uploads_releaseFactory create(
      WebUploadsNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new WebUploadsNetworkModule_ProvideSongsApi$uploads_releaseFactory(module, retrofitProvider);
  }

  public static SongsApi provideSongsApi$uploads_release(WebUploadsNetworkModule instance,
      Retrofit retrofit) {
    // A null from the module raises a NullPointerException with this message instead of reaching
    // the consumer.
    return Preconditions.checkNotNull(instance.provideSongsApi$uploads_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
