/*
 * Supplies the WorkManager binding by giving the Application to the module, which returns the
 * WorkManager. get() fetches the Application per call and passes it through the static method,
 * which null-checks the result.
 */
package net.welvedor.loudly.di.network;

import android.app.Application;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final NetworkModule module;

  /**
   * The Application supplied to the module; it is resolved lazily inside get().
   */
  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideWorkManagerFactory(NetworkModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WorkManager get() {
    // The factory stores nothing, so repeated calls return whatever the module produces each time.
    return provideWorkManager(module, applicationProvider.get());
  }

  public static NetworkModule_ProvideWorkManagerFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideWorkManagerFactory(module, applicationProvider);
  }

  public static WorkManager provideWorkManager(NetworkModule instance, Application application) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideWorkManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
