package net.welvedor.loudly.ui.extensions

import android.Manifest

/**
 * Is the app permissions to be given to the loudly app
 */
enum class Permissions(val value: String) {
    CAMERA(Manifest.permission.CAMERA),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    /**
     * This enum name differs from the platform permission; request with value, not name.
     */
    MICROPHONE(Manifest.permission.RECORD_AUDIO),
    COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
    FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION)
}
