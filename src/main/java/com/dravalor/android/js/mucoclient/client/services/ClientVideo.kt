/*
 * Declares the video lookups and the play-count update. Each call returns an RxJava Single. The
 * three list methods return a function from Int to Single, so a caller binds the user or the
 * authentication once. It then calls that function with each Int it needs.
 */
package com.dravalor.android.js.mucoclient.client.services

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.models.Video
import io.reactivex.Single

interface ClientVideo {
	fun videosGlobal(userAuthentication: MutableUserAuthentication): (Int) -> Single<List<Video>>
	fun videosForUser(userId: String): (Int) -> Single<List<Video>>
	fun videosFollowings(userAuthentication: MutableUserAuthentication): (Int) -> Single<List<Video>>
	fun videoForId(videoId: String): Single<Video>
	/**
	 * Unlike a bare completion signal, this emits a Video inside a Single.
	 */
	fun increasePlayCountOfVideo(videoId: String, userAuthentication: MutableUserAuthentication): Single<Video>
}
