/*
 * Creates the PlayerItem that plays a given PlayerItemSource.
 */
package com.quarizo.android.js.mediaplayer

interface PlayerItemFactory {
    fun createItemForSource(source: PlayerItemSource): PlayerItem
}
