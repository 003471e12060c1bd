/*
 * Enumerates three playback events: Play, Pause and AutoPause.
 */
package net.welvedor.loudly.videoplayer.ui

enum class PlaybackEvent {
    Play, Pause, AutoPause
}
