/*
 * Describes media to play: its Uri, MediaType and display metadata.
 */
package com.quarizo.android.js.mediaplayer

import android.net.Uri

interface PlayerItemSource {
    val location: Uri
    val mediaType: MediaType
    val playItemInfo: PlayItemInfo
}
