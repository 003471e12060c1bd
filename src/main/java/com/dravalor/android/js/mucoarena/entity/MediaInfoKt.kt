/*
 * Extension functions that map a MediaEntity's variant to the Likable and Commentable wrappers.
 * They also apply an edit block to a Song's or Video's media info by rebuilding the whole info
 * object and pushing it to the entity's infoSubject.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.client.services.Commentable
import com.dravalor.android.js.mucoclient.client.services.Likable

fun MediaEntity.asLikable(): Likable = Likable(
	when (this.variant()) {
		MediaType.Song -> Likable.EntityType.Song
		MediaType.WEB_UPLOAD_SONG -> Likable.EntityType.WEB_UPLOAD_SONG
		MediaType.WEB_UPLOAD_VIDEO -> Likable.EntityType.WEB_UPLOAD_VIDEO
		MediaType.Video -> Likable.EntityType.Video
	},
	this.identifier
)

fun MediaEntity.asCommentable(): Commentable = when (this.variant()) {
	MediaType.Song -> Commentable.song(this.identifier)
	MediaType.WEB_UPLOAD_SONG -> Commentable.uploadSong(this.identifier)
	MediaType.WEB_UPLOAD_VIDEO -> Commentable.uploadSong(this.identifier)
	else -> Commentable.video(this.identifier)
}

/**
 * An entity that is neither a Song nor a Video matches no branch, so nothing is emitted.
 */
fun MediaEntity.update(block: MediaInfoBuilder.() -> Unit) {
	when (this) {
		is Song -> this.infoSubject.onNext(
			SongInfoBuilder(this@update.info)
				.also {
					// The block edits a copy of the current mediaInfo; every other field is
					// carried over from the existing info by the outer builder.
					it.mediaInfo = MediaInfoBuilder(this@update.info.mediaInfo).also(block)
						.toInfo()
				}
				.toInfo()
		)
		is Video -> this.infoSubject.onNext(
			VideoInfoBuilder(this@update.info)
				.also {
					it.mediaInfo = MediaInfoBuilder(this@update.info.mediaInfo).also(block)
						.toInfo()
				}
				.toInfo()
		)
	}
}
