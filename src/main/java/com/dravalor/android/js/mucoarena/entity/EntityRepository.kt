/*
 * Declares how client models become entities, both synchronously from a model and asynchronously
 * by identifier; the two cache lookups return None unless an implementation overrides them.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.client.services.Client
import com.dravalor.android.js.utility.Optional

import io.reactivex.Single

import com.dravalor.android.js.mucoclient.models.Comment as SourceComment
import com.dravalor.android.js.mucoclient.models.Crew as SourceCrew
import com.dravalor.android.js.mucoclient.models.Song as SourceSong
import com.dravalor.android.js.mucoclient.models.User as SourceUser
import com.dravalor.android.js.mucoclient.models.Video as SourceVideo

interface EntityRepository {


	//client
	val client: Client

	//videos
	fun videoFromCacheOrNone(identifier: String): Single<Optional<Video>> = Single.just(Optional.None)

	//users
	fun cachedUser(identifier: String): Single<Optional<User>> = Single.just(Optional.None)
	/**
	 * Builds a Video directly from a client model, while videoByIdentifier resolves one
	 * asynchronously.
	 */
	fun video(source: SourceVideo): Video
	/**
	 * The Single gives either the Video or an error, not an Optional.
	 */
	fun videoByIdentifier(identifier: String): Single<Video>

	//crews
	fun crew(source: SourceCrew): Crew

	//users
	fun user(source: SourceUser): User
	fun userByIdentifier(identifier: String): Single<User>

	//songs
	fun song(source: SourceSong): Song

	//comments
	fun comment(source: SourceComment): Single<Comment>
	/**
	 * Takes an already known commenter and returns at once, unlike the one-argument overload,
	 * which returns a Single.
	 */
	fun comment(source: SourceComment, commenter: User): Comment

	//maintenance
	fun cleanupCache()
}
