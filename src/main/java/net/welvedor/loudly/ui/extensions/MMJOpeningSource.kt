package net.welvedor.loudly.ui.extensions

/**
 * Is the place Loudly opens the mmj playstore to
 */
enum class MMJOpeningSource {
    Create,
    Link
    ;

    /***
     * Get the playstore url of mmj for each create enum type
     */
    fun getUrl(): String {
        return when (this) {
            // The referrer value is percent-encoded so its own & and = stay inside the single
            // referrer parameter.
            Create -> "https://play.google.com/store/apps/details?id=com.dravalor.android.mmjam&referrer=utm_source%3DLoudly_EntryPoint1%26utm_medium%3Dapp%26utm_campaign%3DLoudly_EntryPoint1"
            Link -> "https://play.google.com/store/apps/details?id=com.dravalor.android.mmjam&referrer=utm_source%3DLoudly_EntryPoint2%26utm_medium%3Dapp%26utm_campaign%3DLoudly_EntryPoint2"
        }
    }
}
