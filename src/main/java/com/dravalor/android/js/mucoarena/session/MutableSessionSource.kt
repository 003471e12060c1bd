/*
 * Holds the current SessionSource in a BehaviorSubject, so subscribers get the latest copy at once
 * and every change after. Changes arrive two ways: emissions from userAuthentication replace the
 * auth part, and setNextUser replaces the user part. Each change builds a new copy from the
 * current value.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.authentication.mutable

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class MutableSessionSource(source: SessionSource) {
    private val source: BehaviorSubject<SessionSource> = BehaviorSubject.createDefault(source)
    val userAuthentication: MutableUserAuthentication = source.userAuthentication.mutable()
    private var disposable: Disposable? = null
        set(value) {
            // Assigning disposes the previous subscription, so dispose() stops auth updates by
            // setting null.
            field?.dispose()
            field = value
        }

    init {
        this.disposable = this.userAuthentication
            .asObservable()
            .subscribe { userAuthentication ->
                val value = this.source.value ?: throw IllegalStateException("BehaviorSubject is expected to be initialised.")
                this.source.onNext(value.copy(userAuthentication = userAuthentication))
            }
    }

    /**
     * Nullable by type, though the subject is seeded in the constructor.
     */
    val value get() = this.source.value

    fun asObservable(): Observable<SessionSource> {
        return this.source
    }

    fun setNextUser(userInfo: UserInfo, userId: String) {
        val value = source.value ?: throw IllegalStateException("BehaviorSubject is expected to be initialised.")
        source.onNext(value.copy(userInfo = userInfo, userId = userId))
    }

    fun dispose() {
        disposable = null
    }
}
