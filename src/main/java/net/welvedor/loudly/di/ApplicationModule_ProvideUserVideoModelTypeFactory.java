/*
 * Makes the Class<UserVideoModel> returned by ApplicationModule.provideUserVideoModelType()
 * injectable; each get() delegates to the static method, which calls the module again.
 */
package net.welvedor.loudly.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.welvedor.loudly.mediaplayer.model.UserVideoModel;

public final class ApplicationModule_ProvideUserVideoModelTypeFactory
    implements Factory<Class<UserVideoModel>> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUserVideoModelTypeFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Class<UserVideoModel> get() {
    return provideUserVideoModelType(module);
  }

  public static ApplicationModule_ProvideUserVideoModelTypeFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideUserVideoModelTypeFactory(module);
  }

  public static Class<UserVideoModel> provideUserVideoModelType(ApplicationModule instance) {
    // The module's result is checked for null; a null yields a NullPointerException with this
    // message instead of an injected null.
    return Preconditions.checkNotNull(
        instance.provideUserVideoModelType(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
