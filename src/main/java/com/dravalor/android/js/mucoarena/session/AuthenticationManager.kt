/*
 * Declares how the session reads and replaces the current user authentication, observes its
 * changes and gets a fixed client-level authentication.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication
import io.reactivex.Observable

interface AuthenticationManager {
    fun current(): UserAuthentication?
    val clientAuthentication: ClientAuthentication
    fun setNext(auth: UserAuthentication)

    fun asObservable(): Observable<UserAuthentication>
}
