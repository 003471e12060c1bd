/*
 * Assembles DiscoverCardPresenter objects from four providers: session info, a navigator, the
 * discover-card event forwarder and the general event forwarder. The factory stores the providers
 * unchanged. On each get() it resolves all four and passes them by position to the presenter's
 * constructor. newInstance() offers the same construction to callers that already hold the values.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard;

import com.dravalor.android.js.helpers.Navigator;
import com.dravalor.android.js.helpers.SessionInfoHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.welvedor.loudly.helpers.EventForwarder;
import net.welvedor.loudly.mediaplayer.ui.DiscoverCardEventForwarder;

public final class DiscoverCardPresenter_Factory implements Factory<DiscoverCardPresenter> {
  private final Provider<SessionInfoHolder> sessionInfoHolderProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider;

  private final Provider<EventForwarder> eventForwarderProvider;

  public DiscoverCardPresenter_Factory(
      Provider<SessionInfoHolder> sessionInfoHolderProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider,
      Provider<EventForwarder> eventForwarderProvider) {
    // The four fields are set once here and never change, so one factory can build any number of
    // presenters.
    this.sessionInfoHolderProvider = sessionInfoHolderProvider;
    this.navigatorProvider = navigatorProvider;
    this.discoverCardEventForwarderProvider = discoverCardEventForwarderProvider;
    this.eventForwarderProvider = eventForwarderProvider;
  }

  @Override
  public DiscoverCardPresenter get() {
    // Unless the bindings are scoped, each presenter gets its own pair of forwarders, because the
    // forwarder factories in this package group build a new object on every get().
    return new DiscoverCardPresenter(
        sessionInfoHolderProvider.get(),
        navigatorProvider.get(),
        discoverCardEventForwarderProvider.get(),
        eventForwarderProvider.get());
  }

  public static DiscoverCardPresenter_Factory create(
      Provider<SessionInfoHolder> sessionInfoHolderProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DiscoverCardEventForwarder> discoverCardEventForwarderProvider,
      Provider<EventForwarder> eventForwarderProvider) {
    return new DiscoverCardPresenter_Factory(
        sessionInfoHolderProvider,
        navigatorProvider,
        discoverCardEventForwarderProvider,
        eventForwarderProvider);
  }

  public static DiscoverCardPresenter newInstance(
      SessionInfoHolder sessionInfoHolder,
      Navigator navigator,
      DiscoverCardEventForwarder discoverCardEventForwarder,
      EventForwarder eventForwarder) {
    return new DiscoverCardPresenter(
        sessionInfoHolder, navigator, discoverCardEventForwarder, eventForwarder);
  }
}
