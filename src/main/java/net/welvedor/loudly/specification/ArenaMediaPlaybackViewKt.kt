/*
 * Creates a bare ArenaMediaPlaybackView, rather than the subclass, with this player and media
 * entity assigned.
 */
@file:JvmName("ArenaMediaPlaybackViewKt")

package net.welvedor.loudly.specification

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.quarizo.android.js.mediaplayer.Player

fun Player.playbackView(mediaEntity: MediaEntity) = ArenaMediaPlaybackView().also {
    it.player = this
    it.mediaEntity = mediaEntity
}
