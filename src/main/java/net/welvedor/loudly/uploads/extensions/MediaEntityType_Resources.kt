/*
 * Maps a media entity type to a localized label: web-uploaded songs read as a track, and every
 * other type as a video.
 */
package net.welvedor.loudly.uploads.extensions

import android.content.res.Resources
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.uploads.R

fun MediaEntityType.typeName(resources: Resources): String {
    return resources.getString(
        if (this == MediaEntityType.WEB_UPLOAD_SONG) {
            R.string.track
        } else {
            R.string.video
        }
    )
}
