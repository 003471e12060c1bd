package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Observable

/**
 * Emits None whenever the crew is None; each new crew switches off the earlier inner stream,
 * since switchMap keeps only the latest one alive.
 */
fun Observable<Optional<Crew>>.relationTo(session: Observable<Optional<Session>>): Observable<Optional<CrewSessionRelation>> =
		switchMap { it.unwrapped?.relationTo(session) ?: Observable.just(Optional.None) }

fun Crew.relationTo(session: Observable<Optional<Session>>): Observable<Optional<CrewSessionRelation>> =
		session.switchMap { relationTo(it.unwrapped) }

/**
 * A null session yields a single None rather than an empty stream, so downstream still sees that
 * there is no relation.
 */
fun Crew.relationTo(session: Session?): Observable<Optional<CrewSessionRelation>> =
		if(session == null)
			Observable.just(Optional.None)
		else
			session.onCrewFollowIds.map {
				// Re-emitted on every change of the followed crew ids; following is true only if
				// this crew's identifier is in the set.
				CrewSessionRelation(
						session,
						this,
						it.contains(identifier)
				)
						.asOptional
			}
