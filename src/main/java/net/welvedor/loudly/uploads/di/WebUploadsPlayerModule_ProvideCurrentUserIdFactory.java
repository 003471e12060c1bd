/*
 * Supplies the current user id String by passing the WebUploadsPlayerFragment to the module's
 * provideCurrentUserId. No value is kept between calls, so each get() asks the module again.
 */
package net.welvedor.loudly.uploads.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.uploads.ui.WebUploadsPlayerFragment;

public final class WebUploadsPlayerModule_ProvideCurrentUserIdFactory
    implements Factory<String> {
  private final WebUploadsPlayerModule module;

  private final Provider<WebUploadsPlayerFragment> fragmentProvider;

  public WebUploadsPlayerModule_ProvideCurrentUserIdFactory(
      WebUploadsPlayerModule module, Provider<WebUploadsPlayerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // Resolves the fragment on every call and returns the module's answer directly.
    return provideCurrentUserId(module, fragmentProvider.get());
  }

  public static WebUploadsPlayerModule_ProvideCurrentUserIdFactory create(
      WebUploadsPlayerModule module, Provider<WebUploadsPlayerFragment> fragmentProvider) {
    return new WebUploadsPlayerModule_ProvideCurrentUserIdFactory(module, fragmentProvider);
  }

  public static String provideCurrentUserId(
      WebUploadsPlayerModule instance, WebUploadsPlayerFragment fragment) {
    // The String is passed back unchecked, so a null id from the module is not turned into an
    // exception here.
    return instance.provideCurrentUserId(fragment);
  }
}
