/*
 * States a subscriber observes: idle, loading with a cancelable Disposable, a delivered
 * SingleEvent, or completed.
 */
package com.dravalor.android.js.stream.base

import io.reactivex.disposables.Disposable

sealed class StreamState<out E> {
    class Idle<out E> : StreamState<E>()
    class Loading<out E>(val disposable: Disposable) : StreamState<E>()
    class Next<out E>(val event: SingleEvent<E>) : StreamState<E>()
    class Completed<out E> : StreamState<E>()
}
