/*
 * States published by PlaybackHandler. PLAY is also the initial value, before the player is ready.
 */
package net.welvedor.loudly.uploads.ui.upload

enum class PlayerState {
    PLAY,
    PAUSE,
    STOP
}
