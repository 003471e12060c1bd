/*
 * Supplies a UserAgent that the module builds from the Application. get() fetches the Application
 * from contextProvider on each call, and a null result from the module becomes a
 * NullPointerException.
 */
package net.welvedor.loudly.di.network;

import android.app.Application;

import com.dravalor.android.js.mucoclient.http.UserAgent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideUserAgent$app_productionReleaseFactory implements Factory<UserAgent> {
  private final NetworkModule module;

  /**
   * The field is named context but is typed Application; the module receives that Application as
   * its only input.
   */
  private final Provider<Application> contextProvider;

  public NetworkModule_ProvideUserAgent$app_productionReleaseFactory(NetworkModule module,
      Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserAgent get() {
    // The Application is looked up per call, and the module builds the user agent from it each
    // time.
    return provideUserAgent$app_productionRelease(module, contextProvider.get());
  }

  public static NetworkModule_ProvideUserAgent$app_productionReleaseFactory create(
      NetworkModule module, Provider<Application> contextProvider) {
    return new NetworkModule_ProvideUserAgent$app_productionReleaseFactory(module, contextProvider);
  }

  public static UserAgent provideUserAgent$app_productionRelease(NetworkModule instance,
      Application context) {
    // The null check uses the shared message for non-nullable provide methods.
    return Preconditions.checkNotNull(instance.provideUserAgent$app_productionRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
