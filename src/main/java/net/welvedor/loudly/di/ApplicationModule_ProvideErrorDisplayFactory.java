/*
 * Supplies the app-wide ErrorHandler: get() resolves an ErrorDisplayHandler and passes it to
 * ApplicationModule.provideErrorDisplay, whose result is returned once checked for null.
 */
package net.welvedor.loudly.di;

import com.dravalor.android.js.helpers.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.ui.helpers.ErrorDisplayHandler;

public final class ApplicationModule_ProvideErrorDisplayFactory implements Factory<ErrorHandler> {
  private final ApplicationModule module;

  private final Provider<ErrorDisplayHandler> errorHandlerProvider;

  public ApplicationModule_ProvideErrorDisplayFactory(
      ApplicationModule module, Provider<ErrorDisplayHandler> errorHandlerProvider) {
    this.module = module;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ErrorHandler get() {
    // The ErrorDisplayHandler is looked up before the module method runs, so a failure in its
    // provider surfaces here rather than inside the module.
    return provideErrorDisplay(module, errorHandlerProvider.get());
  }

  public static ApplicationModule_ProvideErrorDisplayFactory create(
      ApplicationModule module, Provider<ErrorDisplayHandler> errorHandlerProvider) {
    return new ApplicationModule_ProvideErrorDisplayFactory(module, errorHandlerProvider);
  }

  public static ErrorHandler provideErrorDisplay(
      ApplicationModule instance, ErrorDisplayHandler errorHandler) {
    // Throws a NullPointerException with the message below when the module returns null.
    return Preconditions.checkNotNull(
        instance.provideErrorDisplay(errorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
