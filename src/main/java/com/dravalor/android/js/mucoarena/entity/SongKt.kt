/*
 * Turns a cover image size into a square or landscape display variant, and a media type into a "1"
 * or "0" upload flag.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.serialization.Size

/**
 * For example, 1600 by 900 gives about 1.78.
 */
fun Size.aspectRatio(): Double = width / height


/**
 * A null size gives Square.
 */
fun DisplayVariant.Companion.toDisplayVariant(size: Size?) = size?.let {
    toDisplayVariant(it.aspectRatio())
} ?: DisplayVariant.Square

// Covers wider than about 4:3 are shown as landscape
fun DisplayVariant.Companion.toDisplayVariant(aspectRatio: Double): DisplayVariant {
    // Exactly 4:3 gives 1.333…, which is not below 1.33, so it is Landscape; 1:1 gives Square.
    if (aspectRatio < 1.33) {
        return DisplayVariant.Square;
    }
    return DisplayVariant.Landscape
}

internal fun MediaType.toIsWebUploadParam(): String {
    // Only WEB_UPLOAD_SONG maps to "1"; every other type gives "0".
    return if (this == MediaType.WEB_UPLOAD_SONG) "1" else "0"
}
