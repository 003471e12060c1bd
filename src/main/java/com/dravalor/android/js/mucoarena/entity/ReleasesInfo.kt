/*
 * Copies release counts from a User.Releases model and derives a total from them.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.User.Releases

data class ReleasesInfo(
	val songsCount: Int = 0,
	var uploadedTracksCount: Int? = 0,
	var uploadedVideosCount: Int? = 0,

	/**
	 * Not included in [totalCount]
	 */
	var shoutOutCount: Int = 0
) {

	/**
	 * Null upload counts add as zero, so 3 songs, null tracks and 2 videos give 5; shoutOutCount
	 * is never added.
	 */
	val totalCount: Int
		get() = songsCount + (uploadedTracksCount ?: 0) + (uploadedVideosCount ?: 0)

	companion object {
		fun from(source: Releases): ReleasesInfo {
			return ReleasesInfo(
				songsCount = source.songsCount,
				uploadedTracksCount = source.uploadedTracksCount,
				uploadedVideosCount = source.uploadedVideosCount,
				shoutOutCount = source.shoutOutCount
			)
		}
	}

}
