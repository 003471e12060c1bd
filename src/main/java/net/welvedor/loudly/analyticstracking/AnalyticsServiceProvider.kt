/*
 * Declares a lookup that may return no analytics service for a given sender.
 */
package net.welvedor.loudly.analyticstracking

interface AnalyticsServiceProvider {
    fun analyticsService(sender: Any): AnalyticsService?
}
