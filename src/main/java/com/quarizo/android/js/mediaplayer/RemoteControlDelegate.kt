/*
 * Callbacks a remote control uses to toggle, skip, go back or finish playback.
 */
package com.quarizo.android.js.mediaplayer

interface RemoteControlDelegate {
    fun remoteControlOnToggle(_remoteControl: RemoteControl)
    fun requestNextSong()
    fun requestPreviousSong()
    fun finishPlayback()
}
