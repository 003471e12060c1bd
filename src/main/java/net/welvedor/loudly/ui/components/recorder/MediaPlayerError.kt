/*
 * Translates MediaPlayer error callback codes into an error kind, or null when the pair is not
 * recognised.
 */
package net.welvedor.loudly.ui.components.recorder

import android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN

@Suppress("UNREACHABLE_CODE")
enum class MediaPlayerError {
    InvalidRecording;

    companion object {
        operator fun invoke(what: Int, extra: Int): MediaPlayerError? {
            // Both codes must match exactly, so an unknown error with extra 5 gives null.
            return when (Pair(what, extra)) {
                Pair(MEDIA_ERROR_UNKNOWN, 0) -> InvalidRecording
                // -38 is reported by the platform for an invalid player state
                Pair(-38, 0) -> InvalidRecording
                else -> null
            }
        }
    }
}
