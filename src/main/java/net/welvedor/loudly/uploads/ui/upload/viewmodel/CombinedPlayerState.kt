/*
 * Lists the three states of a combined player: play, pause or stop.
 */
package net.welvedor.loudly.uploads.ui.upload.viewmodel

enum class CombinedPlayerState {
    PLAY, PAUSE, STOP
}
