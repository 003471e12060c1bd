/*
 * Sets the event forwarder on a ReportFormFragment. injectMembers asks the single provider for a
 * value on each run and passes it to the static setter, which assigns the field directly.
 */
package net.welvedor.loudly.ui.components.report;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.welvedor.loudly.helpers.EventForwarder;

public final class ReportFormFragment_MembersInjector implements MembersInjector<ReportFormFragment> {
  private final Provider<EventForwarder> eventForwarderProvider;

  public ReportFormFragment_MembersInjector(Provider<EventForwarder> eventForwarderProvider) {
    this.eventForwarderProvider = eventForwarderProvider;
  }

  public static MembersInjector<ReportFormFragment> create(
      Provider<EventForwarder> eventForwarderProvider) {
    return new ReportFormFragment_MembersInjector(eventForwarderProvider);
  }

  @Override
  public void injectMembers(ReportFormFragment instance) {
    injectEventForwarder(instance, eventForwarderProvider.get());
  }

  /**
   * Assigns without checks, so calling it again replaces the earlier forwarder.
   */
  public static void injectEventForwarder(ReportFormFragment instance, EventForwarder eventForwarder) {
    instance.eventForwarder = eventForwarder;
  }
}
