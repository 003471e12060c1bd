package net.welvedor.loudly.ui.extensions

import io.reactivex.Completable

/*
Completes if the map contains the given success key, otherwise errors with the map's content as message.
 */
fun <T, K> Map<T, K>.toCompletable(successKey: T): Completable {
    // Only key presence counts; the value stored under the success key is ignored.
    return if (this.containsKey(successKey)) {
        Completable.complete()
    } else {
        Completable.error(Throwable(this.toString()))
    }
}
