/*
 * Holds a mutable copy of every MediaInfo field so callers can change some of them and get a new
 * MediaInfo; the secondary constructor copies the fields from an existing info, and toInfo copies
 * them back.
 */
package com.dravalor.android.js.mucoarena.entity

import java.util.Date

data class MediaInfoBuilder(
	var name: String?,
	var description: String?,
	var duration: Int?,
	var releaseDate: Date?,
	var thumbnailUrl: String?,
	var mediaFileUrl: String?,
	var likeCount: Int?,
	var isLiked: Boolean?,
	var playCount: Int?,
	var commentCount: Int?,
	val type: String?
) {
	constructor(info: MediaInfo) : this(
		name = info.name,
		description = info.description,
		duration = info.duration,
		releaseDate = info.releaseDate,
		thumbnailUrl = info.thumbnailUrl,
		mediaFileUrl = info.mediaFileUrl,
		likeCount = info.likeCount,
		isLiked = info.isLiked,
		playCount = info.playCount,
		commentCount = info.commentCount,
		type = info.type
	)

	/**
	 * Runs the edits on this builder itself, so it stays changed afterwards; type is a val and
	 * cannot be edited.
	 */
	fun build(block: MediaInfoBuilder.() -> Unit): MediaInfo {
		block()
		return toInfo()
	}

	fun toInfo(): MediaInfo {
		return MediaInfo(
			name,
			description,
			duration,
			releaseDate,
			thumbnailUrl,
			mediaFileUrl,
			likeCount,
			isLiked,
			playCount,
			commentCount,
			type
		)
	}
}
