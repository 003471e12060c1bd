/*
 * Supplies the AnalyticsService for the media player subcomponent by passing the
 * MediaPlayerFragment from fragmentProvider to MediaPlayerTrackingModule.provideAnalyticsService.
 * Nothing is cached here, so each get() call fetches the fragment again and asks the module again.
 */
package net.welvedor.loudly.ui.components.medialist.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.analyticstracking.AnalyticsService;
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment;

public final class MediaPlayerTrackingModule_ProvideAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final MediaPlayerTrackingModule module;

  private final Provider<MediaPlayerFragment> fragmentProvider;

  public MediaPlayerTrackingModule_ProvideAnalyticsServiceFactory(MediaPlayerTrackingModule module,
      Provider<MediaPlayerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public AnalyticsService get() {
    return provideAnalyticsService(module, fragmentProvider.get());
  }

  public static MediaPlayerTrackingModule_ProvideAnalyticsServiceFactory create(
      MediaPlayerTrackingModule module, Provider<MediaPlayerFragment> fragmentProvider) {
    return new MediaPlayerTrackingModule_ProvideAnalyticsServiceFactory(module, fragmentProvider);
  }

  public static AnalyticsService provideAnalyticsService(MediaPlayerTrackingModule instance,
      MediaPlayerFragment fragment) {
    // The module's result is returned without a null check, so a null reaches the caller
    // unchanged.
    return instance.provideAnalyticsService(fragment);
  }
}
