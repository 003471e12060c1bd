/*
 * Defines the MEDIA_ID key and measures a Bundle's marshalled Parcel size in bytes, giving zero
 * for null.
 */
@file:JvmName("MediaItemViewModelKt")

package net.welvedor.loudly.uploads.viewmodel

import android.os.Bundle
import android.os.Parcel

const val MEDIA_ID = "MEDIA_ID"

fun Bundle?.getBundleSizeInBytes(): Int {
    if (this == null) return 0
    val parcel = Parcel.obtain()
    parcel.writeValue(this)
    val bytes = parcel.marshall()
    parcel.recycle()
    return bytes.size

}
