/*
 * Throwable hierarchy for playback errors: either a fixed connection-failure message or a
 * caller-supplied message.
 */
package com.quarizo.android.js.mediaplayer

sealed class MediaPlaybackError(override val message: String) : Throwable(message) {
    class Failed : MediaPlaybackError("Unable to connect to the server.")

    class Unknown(
        errorMessage: String
    ) : MediaPlaybackError(errorMessage)
}
