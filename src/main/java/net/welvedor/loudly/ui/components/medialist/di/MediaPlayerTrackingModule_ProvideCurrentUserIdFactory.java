/*
 * Supplies the current user id String by passing the MediaPlayerFragment from fragmentProvider to
 * MediaPlayerTrackingModule.provideCurrentUserId. The fragment is fetched and the module called
 * anew on each get().
 */
package net.welvedor.loudly.ui.components.medialist.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment;

public final class MediaPlayerTrackingModule_ProvideCurrentUserIdFactory implements Factory<String> {
  private final MediaPlayerTrackingModule module;

  private final Provider<MediaPlayerFragment> fragmentProvider;

  public MediaPlayerTrackingModule_ProvideCurrentUserIdFactory(MediaPlayerTrackingModule module,
      Provider<MediaPlayerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideCurrentUserId(module, fragmentProvider.get());
  }

  public static MediaPlayerTrackingModule_ProvideCurrentUserIdFactory create(
      MediaPlayerTrackingModule module, Provider<MediaPlayerFragment> fragmentProvider) {
    return new MediaPlayerTrackingModule_ProvideCurrentUserIdFactory(module, fragmentProvider);
  }

  public static String provideCurrentUserId(MediaPlayerTrackingModule instance,
      MediaPlayerFragment fragment) {
    // No null check is made here, so a null id from the module is returned unchanged to whoever
    // consumes this String binding.
    return instance.provideCurrentUserId(fragment);
  }
}
