/*
 * Turns an InteractionEvents into a CommentsInteractionEvents through
 * ApplicationModule.provideCommentsInteractionEvents. get() resolves the events provider, then the
 * static method calls the module with the result and rejects a null return.
 */
package net.welvedor.loudly.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.welvedor.loudly.comment.ui.CommentsInteractionEvents;
import net.welvedor.loudly.ui.components.InteractionEvents;

public final class ApplicationModule_ProvideCommentsInteractionEventsFactory
    implements Factory<CommentsInteractionEvents> {
  private final ApplicationModule module;

  private final Provider<InteractionEvents> eventsProvider;

  public ApplicationModule_ProvideCommentsInteractionEventsFactory(
      ApplicationModule module, Provider<InteractionEvents> eventsProvider) {
    this.module = module;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public CommentsInteractionEvents get() {
    // The events provider is resolved on every call and the module method runs again each time, so
    // any sharing of the result depends on the module or on the provider's scope.
    return provideCommentsInteractionEvents(module, eventsProvider.get());
  }

  public static ApplicationModule_ProvideCommentsInteractionEventsFactory create(
      ApplicationModule module, Provider<InteractionEvents> eventsProvider) {
    return new ApplicationModule_ProvideCommentsInteractionEventsFactory(module, eventsProvider);
  }

  public static CommentsInteractionEvents provideCommentsInteractionEvents(
      ApplicationModule instance, InteractionEvents events) {
    return Preconditions.checkNotNull(
        instance.provideCommentsInteractionEvents(events),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
