/*
 * Builds an Event from name and subject joined by an underscore, so action("tap", "play") gives
 * "tap_play"; parameters default to an empty map.
 */
@file:JvmName("TrackerKt")

package net.welvedor.loudly.analyticstracking.eventTracker

fun action(name: String, subject: String, parameters: Map<String, String> = mapOf()): Event {
    return Event(name + "_" + subject, parameters)
}
