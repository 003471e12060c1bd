package com.dravalor.android.js.mucoarena.entity

import java.util.Date

/**
 * Every field is nullable because the server may leave any of them out.
 */
data class MediaInfo(
		val name: String?,
		val description: String?,
		val duration: Int?,
		val releaseDate: Date?,
		val thumbnailUrl: String?,
		val mediaFileUrl: String?,
		val likeCount: Int?,
		val isLiked: Boolean?,
		val playCount: Int?,
		val commentCount: Int?,
		val type: String?
) {
	/**
	 * The block edits a builder copy and a new MediaInfo is returned.
	 */
	inline fun modified(block: (MediaInfoBuilder) -> Unit): MediaInfo = MediaInfoBuilder(this).also(block).toInfo()
}
