/*
 * Provides a MusicServiceConnection built by ApplicationModule.provideMusicServiceConnection from
 * the Application instance. get() resolves the Application provider and passes the result through
 * the static method, which refuses a null connection.
 */
package net.welvedor.loudly.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.valnoto.loudly.media.MusicServiceConnection;

public final class ApplicationModule_ProvideMusicServiceConnectionFactory
    implements Factory<MusicServiceConnection> {
  private final ApplicationModule module;

  /**
   * Supplies the Application passed to the module method; it is resolved again on every get().
   */
  private final Provider<Application> contextProvider;

  public ApplicationModule_ProvideMusicServiceConnectionFactory(
      ApplicationModule module, Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MusicServiceConnection get() {
    return provideMusicServiceConnection(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideMusicServiceConnectionFactory create(
      ApplicationModule module, Provider<Application> contextProvider) {
    return new ApplicationModule_ProvideMusicServiceConnectionFactory(module, contextProvider);
  }

  public static MusicServiceConnection provideMusicServiceConnection(
      ApplicationModule instance, Application application) {
    // A null connection from the module ends in a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideMusicServiceConnection(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
