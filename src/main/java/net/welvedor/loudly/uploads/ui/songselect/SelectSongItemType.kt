/*
 * Distinguishes the two row kinds: a search button and a song list.
 */
package net.welvedor.loudly.uploads.ui.songselect

enum class SelectSongItemType {
    SEARCH, SONG_LIST
}
