/*
 * Builds an ArenaMediaPlayback bound to this player and the given media entity by setting both
 * properties after construction.
 */
@file:JvmName("ArenaMediaPlaybackKt")

package net.welvedor.loudly.specification

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.quarizo.android.js.mediaplayer.Player

fun Player.playback(mediaEntity: MediaEntity) : ArenaMediaPlayback {
    val playback = ArenaMediaPlayback()
    playback.player = this
    playback.mediaEntity = mediaEntity
    return playback
}
