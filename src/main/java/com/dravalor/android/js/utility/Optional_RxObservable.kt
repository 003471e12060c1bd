/*
 * RxJava helpers that move between streams of Optional and plain or nullable values, dropping None
 * or turning a null source into one callback.
 */
package com.dravalor.android.js.utility

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

fun <T> Observable<Optional<T>>.filterNotNone(): Observable<T> =
    filter { it.unwrapped != null }.map { it.unwrapped!! }


/**
 * A null observable triggers onNext(null) once, synchronously, and returns no Disposable.
 */
fun <T> Observable<T>?.bind(onNext: (T?) -> Unit): Disposable? {
    if (this == null) {
        onNext(null)
        return null
    }
    return subscribe { onNext(it) }
}


fun <T> Observable<T>?.bindOptional(onNext: (Optional<T>) -> Unit): Disposable? {
    if (this == null) {
        onNext(Optional.None)
        return null
    }
    return map { it.asOptional() }.subscribe { onNext(it) }
}


fun <T,R> Observable<Optional<T>>.flatMapOptional(mapper : (T) -> Observable<R>) : Observable<Optional<R>> =
    flatMap {optional ->
        when(val unwrapped = optional.unwrapped) {
            null -> Observable.just(Optional.None)
            else -> mapper(unwrapped).map { it.asOptional() }
        }
    }
