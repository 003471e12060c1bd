/*
 * Gives uniform string lookup over push data that arrives either as a map of message data or as an
 * intent's extras Bundle. The companion's invoke overloads let callers write
 * FlatPushNotification(map) or FlatPushNotification(bundle), and each overload picks the matching
 * private implementation. value builds the versioned key through FeatureKey.jsonKey and delegates
 * to get.
 */
package net.welvedor.loudly.services.notifications

import android.os.Bundle

abstract class FlatPushNotification {

    fun value(feature: FeatureKey, version: Int): String? {
        return get(feature.jsonKey(version))
    }

    /**
     * Internal, so code outside the module reads fields only through value.
     */
    internal abstract operator fun get(key: String): String?

    private class MapAccess(private val map: Map<String, String?>): FlatPushNotification() {
        override fun get(key: String): String? {
            return map[key]
        }
    }

    private class BundleAccess(private val bundle: Bundle): FlatPushNotification() {
        override fun get(key: String): String? {
            // Bundle.getString returns null when the key is missing or its value is not a String.
            return bundle.getString(key)
        }
    }

    companion object {
        operator fun invoke(notificationData: Map<String, String?>): FlatPushNotification {
            return MapAccess(notificationData)
        }

        operator fun invoke(intentExtra: Bundle): FlatPushNotification {
            return BundleAccess(intentExtra)
        }
    }
}
