package com.dravalor.android.js.mucoclient.authentication

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * The class that wraps an instance of [UserAuthentication] and is made up of it. If the [UserAuthentication]
 * represents a [TokenInfo] those tokens could be expired or updated. In order to enable consumers of
 * existing [UserAuthentication] instances to profit by updates of the tokens they are made up by this class.
 * If the initially provided [UserAuthentication] was an [UserAuthentication.CaseTokenInfo] instance and the
 * tokens were read eventually from an authentication service, the future refresh of the newly read values
 * will be accessible on the same instance of this [MutableUserAuthentication].
 */

class MutableUserAuthentication(userAuthentication: UserAuthentication) {

    /**
     * Each entry is replayed with a size of one and connects on first use. A new subscriber gets
     * the last result without running the source again, and the BehaviorSubject hands out the
     * newest entry.
     */
    val updates: BehaviorSubject<Observable<UserAuthentication>> =
        BehaviorSubject.createDefault(Observable.just(userAuthentication).replay(1).autoConnect())

    /**
     * @return the current value of the [UserAuthentication]. Best effort would be that this value
     * will be valid.
     */
    fun current(): Single<UserAuthentication> = this.asObservable()
        .take(1)
        .singleOrError()

    /**
     * @return an [Observable] that provides updated values of the current [UserAuthentication].
     */
    fun asObservable(): Observable<UserAuthentication> = this.updates
        .switchMap{ it }

    /**
     * Use a [Single] that will be applied to the [UserAuthentication]. The given [UserAuthentication] should be
     * a [UserAuthentication.CaseTokenInfo] where the [TokenInfo] has to be read from an arbitrary data source. The
     * tokens may be expired depending on the token's expiration date. Whenever the expiration date is overdue
     * another consumer may call [current] that pulls this [Single] that, in consequence may read
     * a new set of tokens sent by an authentication service and provide the current values as a
     * [UserAuthentication.CaseTokenInfo].
     */
    fun setNext(newValue: Single<UserAuthentication>) {
        // Replaces the source for later reads. Because asObservable uses switchMap, current
        // subscribers move to the new source, and it runs only once however many consumers read
        // it.
        this.updates.onNext(newValue.toObservable().replay(1).autoConnect())
    }
}
