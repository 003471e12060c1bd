/*
 * Exposes a PlayerItemFactory and a Player for single-asset playback.
 */
package com.quarizo.android.js.mediaplayer

interface MediaPlayback {

    val itemFactory: PlayerItemFactory

    val singleAssetPlayer: Player
}
