/*
 * Keeps the device's push token registered through Session and mirrored in SharedPreferences.
 * update compares the new token with the stored one to choose a remove, add or replace call;
 * performActionWithRetry runs that call on the io scheduler with backoff, and the new value is
 * saved only after success. Only one request is live at a time.
 */
package com.dravalor.android.js.mucoarena.session

import android.content.SharedPreferences

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.pow

class DeviceTokenManager(
    private val session: Session,
    private val shared: SharedPreferences
) {

    private var disposeBag: Disposable? = null
        set(value) {
            // Cancels the previous request and any pending retries, so a newer update or removal
            // replaces one still in flight.
            field?.dispose()
            field = value
        }

    private val tokenKey = "token"
    /**
     * getString is nullable, which is why removeDeviceToken falls back to an empty string.
     */
    private val deviceToken get() = shared.getString(tokenKey, "")

    fun update(token: String?) {
        if (token == null) return removeDeviceToken()
        val deviceToken = this.deviceToken
        if (deviceToken == token) return

        // A missing or empty stored token means none was registered, so add; otherwise replace,
        // passing the stored token as the old one.
        val singleToken = if (deviceToken.isNullOrEmpty())
            session.addToken(token)
        else
            session.updateToken(token, deviceToken)

        val single = singleToken
            .map { true }

        performActionWithRetry(
            action = single,
            onSuccess = { saveTokenInPreferences(token) }
        )
    }

    private fun removeDeviceToken() {
        performActionWithRetry(
            action = session.removeToken(this.deviceToken ?: ""),
            onSuccess = { saveTokenInPreferences("") }
        )
    }

    private fun performActionWithRetry(
        action: Single<Boolean>,
        onSuccess: () -> Unit,
        retryCount: Int = 10,
        initialDelay: Double = 2.0 // backoff base, in seconds
    ) {
        // After each error the stream waits and resubscribes: attempt n waits min(10, 2^n)
        // seconds, so 2, 4, 8, then 10. After retryCount failures the range ends, the stream
        // completes without emitting, and onSuccess never runs.
        disposeBag = action.toObservable()
            .retryWhen { errors ->
                errors.zipWith(
                    Observable.range(1, retryCount),
                    BiFunction { _: Throwable, retryAttempt: Int -> retryAttempt }
                )
                    .flatMap { retryAttemptNumber ->
                        // exponential backoff, capped at 10 seconds
                        Observable.timer(
                            minOf(10L, initialDelay.pow(retryAttemptNumber).toLong()),
                            TimeUnit.SECONDS
                        )
                    }
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    onSuccess()
                },
                {
                    // errors are ignored
                }
            )
    }

    private fun saveTokenInPreferences(token: String) {
        with(shared.edit()) {
            putString(tokenKey, token)
            apply()
        }
    }
}
