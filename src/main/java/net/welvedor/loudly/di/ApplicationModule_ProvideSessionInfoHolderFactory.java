/*
 * Wraps ApplicationModule.provideSessionInfoHolder() as a Dagger factory that needs no inputs
 * besides the module; each get() calls the module method again.
 */
package net.welvedor.loudly.di;

import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSessionInfoHolderFactory
    implements Factory<SessionInfoHolder> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSessionInfoHolderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SessionInfoHolder get() {
    return provideSessionInfoHolder(module);
  }

  public static ApplicationModule_ProvideSessionInfoHolderFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideSessionInfoHolderFactory(module);
  }

  public static SessionInfoHolder provideSessionInfoHolder(ApplicationModule instance) {
    // A null from the module raises a NullPointerException with the message below, so consumers
    // never receive a null SessionInfoHolder.
    return Preconditions.checkNotNull(
        instance.provideSessionInfoHolder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
