/*
 * Contract for media that can count a play and stream its comments, each call taking a mutable
 * user authentication.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

import io.reactivex.Completable

interface InteractiveMedia {
	fun increasePlayCount(userAuthentication: MutableUserAuthentication): Completable
	/**
	 * commentsToMark defaults to null, so callers may omit it.
	 */
	fun comments(
			commentsToMark: List<Int>? = null,
			userAuthentication: MutableUserAuthentication
	): BaseStream<Comment, BaseSubscription>
}
