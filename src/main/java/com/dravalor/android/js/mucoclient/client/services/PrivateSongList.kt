/*
 * A closed set of private song list selectors. Only SONGS_OF_FOLLOWED_USERS carries data, an
 * identifier; the others are singletons.
 */
package com.dravalor.android.js.mucoclient.client.services

sealed class PrivateSongList {
	object CURRENT_USER : PrivateSongList()
	class SONGS_OF_FOLLOWED_USERS(val identifier: String) : PrivateSongList()
	object FAVORITES : PrivateSongList()
	object TRENDING: PrivateSongList()
	object TRENDING_VIDEO: PrivateSongList()
}
