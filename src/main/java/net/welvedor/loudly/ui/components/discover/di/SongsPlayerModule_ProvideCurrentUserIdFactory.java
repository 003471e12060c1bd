/*
 * Supplies a String taken from the SongsPlayerFragment through
 * SongsPlayerModule.provideCurrentUserId. Each get() fetches the fragment from its provider and
 * asks the module again, so the value comes from the fragment as it stands at that moment.
 */
package net.welvedor.loudly.ui.components.discover.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.ui.components.discover.SongsPlayerFragment;

public final class SongsPlayerModule_ProvideCurrentUserIdFactory implements Factory<String> {
  private final SongsPlayerModule module;

  private final Provider<SongsPlayerFragment> fragmentProvider;

  public SongsPlayerModule_ProvideCurrentUserIdFactory(SongsPlayerModule module,
      Provider<SongsPlayerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideCurrentUserId(module, fragmentProvider.get());
  }

  public static SongsPlayerModule_ProvideCurrentUserIdFactory create(SongsPlayerModule module,
      Provider<SongsPlayerFragment> fragmentProvider) {
    return new SongsPlayerModule_ProvideCurrentUserIdFactory(module, fragmentProvider);
  }

  public static String provideCurrentUserId(SongsPlayerModule instance,
      SongsPlayerFragment fragment) {
    // The value is returned without a null check, so consumers of this String must cope with
    // whatever the module yields.
    return instance.provideCurrentUserId(fragment);
  }
}
