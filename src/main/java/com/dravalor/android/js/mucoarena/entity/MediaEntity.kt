/*
 * Describes a media item by identifier, artist, type and observable info.
 */
package com.dravalor.android.js.mucoarena.entity

import io.reactivex.Observable

interface MediaEntity {
	val identifier: String
	val artist: User
	fun variant(): MediaType
	val onMediaInfo: Observable<MediaInfo>
}
