/*
 * Public song list selectors: recent songs, the hottest within a HottestTimespan, or one user's
 * songs chosen by identifier.
 */
package com.dravalor.android.js.mucoclient.client.services

sealed class PublicSongList {
	object RECENT : PublicSongList()
	class HOTTEST(val timespan: HottestTimespan) : PublicSongList()
	class USER(val identifier: String) : PublicSongList()
}
