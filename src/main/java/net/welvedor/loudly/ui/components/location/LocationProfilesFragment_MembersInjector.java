/*
 * Sets the eventForwarder field of an existing LocationProfilesFragment from a provider, read
 * afresh each time injectMembers runs.
 */
package net.welvedor.loudly.ui.components.location;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.helpers.EventForwarder;

public final class LocationProfilesFragment_MembersInjector implements MembersInjector<LocationProfilesFragment> {
  private final Provider<EventForwarder> eventForwarderProvider;

  public LocationProfilesFragment_MembersInjector(
      Provider<EventForwarder> eventForwarderProvider) {
    this.eventForwarderProvider = eventForwarderProvider;
  }

  public static MembersInjector<LocationProfilesFragment> create(
      Provider<EventForwarder> eventForwarderProvider) {
    return new LocationProfilesFragment_MembersInjector(eventForwarderProvider);
  }

  @Override
  public void injectMembers(LocationProfilesFragment instance) {
    injectEventForwarder(instance, eventForwarderProvider.get());
  }

  public static void injectEventForwarder(LocationProfilesFragment instance,
      EventForwarder eventForwarder) {
    // Plain field assignment, so the field must not be private. Calling this again replaces the
    // previous forwarder.
    instance.eventForwarder = eventForwarder;
  }
}
