/*
 * Converts a page-request push notification into the display target that the app should show.
 */
@file:JvmName("LoudlyFirebaseMessagingServiceKt")

package net.welvedor.loudly.services.notifications

import net.welvedor.loudly.externalrequest.DisplayRequestTarget

internal fun NestedPushNotification.PageRequestActivity.displayRequest(): DisplayRequestTarget =
    when (page) {
        NestedPushNotification.PageRequestActivity.Page.Spotlight -> DisplayRequestTarget.Spotlight
    }
