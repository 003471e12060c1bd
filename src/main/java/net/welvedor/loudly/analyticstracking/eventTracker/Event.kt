/*
 * Analytics event made of a name plus string parameters. The empty companion lets extensions be
 * declared on it.
 */
package net.welvedor.loudly.analyticstracking.eventTracker

data class Event(
	val name: String,
	val parameters: Map<String, String>
) {
	companion object
}
