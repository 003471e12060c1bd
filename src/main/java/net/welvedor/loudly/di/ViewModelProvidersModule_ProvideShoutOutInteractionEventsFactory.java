/*
 * Supplies a MediaPlayerInteractionEvents by passing the InteractionEvents from its single
 * provider to ViewModelProvidersModule.provideShoutOutInteractionEvents. The get method fetches
 * the events object each time and passes it through the static helper, which calls the module and
 * rejects a null result.
 */
package net.welvedor.loudly.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents;
import net.welvedor.loudly.ui.components.InteractionEvents;

public final class ViewModelProvidersModule_ProvideShoutOutInteractionEventsFactory implements Factory<MediaPlayerInteractionEvents> {
  private final ViewModelProvidersModule module;

  private final Provider<InteractionEvents> eventsProvider;

  public ViewModelProvidersModule_ProvideShoutOutInteractionEventsFactory(
      ViewModelProvidersModule module, Provider<InteractionEvents> eventsProvider) {
    this.module = module;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public MediaPlayerInteractionEvents get() {
    // Nothing is cached, so every call asks eventsProvider again and runs the module method again.
    return provideShoutOutInteractionEvents(module, eventsProvider.get());
  }

  public static ViewModelProvidersModule_ProvideShoutOutInteractionEventsFactory create(
      ViewModelProvidersModule module, Provider<InteractionEvents> eventsProvider) {
    return new ViewModelProvidersModule_ProvideShoutOutInteractionEventsFactory(module, eventsProvider);
  }

  public static MediaPlayerInteractionEvents provideShoutOutInteractionEvents(
      ViewModelProvidersModule instance, InteractionEvents events) {
    // A null from the module raises a NullPointerException with the quoted message, so get never
    // returns null.
    return Preconditions.checkNotNull(instance.provideShoutOutInteractionEvents(events), "Cannot return null from a non-@Nullable @Provides method");
  }
}
