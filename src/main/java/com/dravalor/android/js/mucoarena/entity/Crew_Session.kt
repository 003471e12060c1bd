package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Observable

/**
 * Emits None whenever the crew is None; each new crew switches nothing off, since flatMap keeps
 * earlier inner streams alive alongside the new one.
 */
fun Observable<Optional<Crew>>.relationTo(session: Observable<Optional<Session>>): Observable<Optional<CrewSessionRelation>> =
		flatMap { it.unwrapped?.relationTo(session) ?: Observable.just(Optional.None) }

fun Crew.relationTo(session: Observable<Optional<Session>>): Observable<Optional<CrewSessionRelation>> =
		session.flatMap { relationTo(it.unwrapped) }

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
