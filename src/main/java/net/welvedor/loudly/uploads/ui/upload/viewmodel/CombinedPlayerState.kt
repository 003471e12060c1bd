package net.welvedor.loudly.uploads.ui.upload.viewmodel

/**
 * Playback state shared across the upload screens' players.
 */
internal enum class CombinedPlayerState {
    PLAY, PAUSE, STOP
}
