/*
 * Binds a media entity to a session and its liked state, which toggleLike reads to pick unlike or
 * like.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoarena.session.Session

import io.reactivex.Completable

class MediaSessionRelation(
	val session: Session,
	val media: MediaEntity,
	val isLiked: Boolean
) {

	fun toggleLike(): Completable = if (isLiked) session.unlike(media) else session.like(media)

}
