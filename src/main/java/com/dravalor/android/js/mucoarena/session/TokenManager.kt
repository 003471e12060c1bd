/*
 * Keeps the latest UserAuthentication for AuthenticationManager callers and replays it to each new
 * subscriber.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class TokenManager(
    override val clientAuthentication: ClientAuthentication
) : AuthenticationManager {

    /**
     * Created without a seed, so current() returns null and subscribers receive nothing until
     * setNext is first called.
     */
    private val onUpdate: BehaviorSubject<UserAuthentication> = BehaviorSubject.create()

    override fun setNext(userAuthentication: UserAuthentication) {
        onUpdate.onNext(userAuthentication)
    }

    override fun asObservable(): Observable<UserAuthentication> {
        return onUpdate
    }

    override fun current(): UserAuthentication? {
        return onUpdate.value
    }
}
