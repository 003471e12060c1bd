/*
 * Exposes ApplicationModule.appearanceEventListener() as a Dagger factory for
 * ModalPresenter.AppearanceEventListener; get() delegates to the static method, which calls the
 * module each time.
 */
package net.welvedor.loudly.di;

import com.dravalor.android.js.navigation.ModalPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_AppearanceEventListenerFactory
    implements Factory<ModalPresenter.AppearanceEventListener> {
  private final ApplicationModule module;

  public ApplicationModule_AppearanceEventListenerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ModalPresenter.AppearanceEventListener get() {
    return appearanceEventListener(module);
  }

  public static ApplicationModule_AppearanceEventListenerFactory create(ApplicationModule module) {
    return new ApplicationModule_AppearanceEventListenerFactory(module);
  }

  public static ModalPresenter.AppearanceEventListener appearanceEventListener(
      ApplicationModule instance) {
    // A null from the module is turned into a NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(
        instance.appearanceEventListener(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
