/*
 * Makes the Class<SongMediaModel> returned by ApplicationModule.provideSongMediaModelType()
 * injectable; each get() delegates to the static method, which calls the module again.
 */
package net.welvedor.loudly.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.welvedor.loudly.mediaplayer.model.SongMediaModel;

public final class ApplicationModule_ProvideSongMediaModelTypeFactory
    implements Factory<Class<SongMediaModel>> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSongMediaModelTypeFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Class<SongMediaModel> get() {
    return provideSongMediaModelType(module);
  }

  public static ApplicationModule_ProvideSongMediaModelTypeFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideSongMediaModelTypeFactory(module);
  }

  public static Class<SongMediaModel> provideSongMediaModelType(ApplicationModule instance) {
    // The module's result is checked for null; a null yields a NullPointerException with this
    // message instead of an injected null.
    return Preconditions.checkNotNull(
        instance.provideSongMediaModelType(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
