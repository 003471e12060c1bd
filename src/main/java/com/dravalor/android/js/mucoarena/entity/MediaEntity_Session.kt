/*
 * Streams whether the session has liked a media item; a null session yields None, and switchMap
 * drops streams for earlier sessions or entities.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Observable
import io.reactivex.rxkotlin.withLatestFrom

fun Observable<Optional<MediaEntity>>.relationTo(session: Observable<Optional<Session>>): Observable<Optional<MediaSessionRelation>> =
		switchMap { it.unwrapped?.relationTo(session) ?: Observable.just(Optional.None) }

fun MediaEntity.relationTo(session: Observable<Optional<Session>>): Observable<Optional<MediaSessionRelation>> =
		session.switchMap { relationTo(it.unwrapped) }

fun MediaEntity.relationTo(session: Session?): Observable<Optional<MediaSessionRelation>> =
		if(session == null)
			Observable.just(Optional.None)
		else
			session.onLikedMediaIdsFor(this)
					.withLatestFrom(onMediaInfo)
					.map { (set, info) ->
						MediaSessionRelation(
								session,
								this,
								info.isLiked
										?: set.contains(identifier)
						)
								.asOptional
					}
