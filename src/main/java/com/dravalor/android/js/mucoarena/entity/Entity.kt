/*
 * Holds an identifier and its latest info in a BehaviorSubject; assigning info publishes only when
 * the value differs, and onInfo replays the current value to each new subscriber.
 */
package com.dravalor.android.js.mucoarena.entity

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

abstract class Entity<Info>(
		open val identifier: String,
		currentInfo: Info
) {
	internal val infoSubject = BehaviorSubject.createDefault(currentInfo)

	internal var info: Info
		get() = infoSubject.value ?: throw IllegalStateException("BehaviorSubject is expected to be initialise.")
		set(value) {
			if(value != info) {
				infoSubject.onNext(value)
			}
		}

	internal open fun mergeWith(source: Info): Info = source

	val onInfo: Observable<Info>
		get() = infoSubject
}
