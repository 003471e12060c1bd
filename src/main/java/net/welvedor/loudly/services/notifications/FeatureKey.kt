/*
 * Names the features that can be looked up in flat push payloads. jsonKey joins the shared prefix,
 * the feature's key and a version suffix to form the payload field name.
 */
package net.welvedor.loudly.services.notifications

enum class FeatureKey {
    PAGE_REQUEST;

    companion object {
        const val prefix = "net.welvedor.push"
        const val versionPrefix = "-v"
    }

    /**
     * This when has no else branch, so each new entry needs a key here.
     */
    val key get() = when(this) {
        PAGE_REQUEST -> "page-request"
    }

    /**
     * Version 1 of PAGE_REQUEST gives "net.welvedor.push.page-request-v1".
     */
    fun jsonKey(version: Int): String {
        return "$prefix.$key$versionPrefix$version"
    }
}
