/*
 * Optional display metadata; PlatformRemoteControl sends each field as a service intent extra.
 */
package com.quarizo.android.js.mediaplayer

data class PlayItemInfo(
    val name: String? = null,
    val artist: String? = null,
    val imageLocation: String? = null,
    val title: String? = null
)
