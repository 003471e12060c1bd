/*
 * Reads version 1 of the page-request field and parses it with DisplayRequestTarget.from. Returns
 * null when the field is absent.
 */
@file:JvmName("FlatPushNotificationKt")

package net.welvedor.loudly.services.notifications

import net.welvedor.loudly.externalrequest.DisplayRequestTarget

fun FlatPushNotification.displayRequest(): DisplayRequestTarget? {
    return value(FeatureKey.PAGE_REQUEST, 1)?.let {
        DisplayRequestTarget.from(it)
    }
}
