/*
 * The time windows used by PublicSongList.HOTTEST to pick the hottest songs.
 */
package com.dravalor.android.js.mucoclient.client.services

enum class HottestTimespan {
	ALL_TIME,
	CURRENT_DAY,
	LAST_WEEK,
	LAST_MONTH,
	LAST_YEAR
}
