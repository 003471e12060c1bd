/*
 * Wraps a one-shot request so that several observers share a single run of it. The first
 * subscription starts the request, a behavior subject stores its value and replays it, and an
 * error swaps in a fresh subject so that the next subscriber starts the request again.
 */
package net.welvedor.loudly.network

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class SingleRequest<K, V>(val id: K, val request: Single<V>) {

    companion object {
        val empty = SingleRequest("", Single.just(Unit))
    }

    private var subscribed: Boolean = false

    private var events: BehaviorSubject<V> = BehaviorSubject.create<V>()

    // Starts the request on the first subscription and replays its result to later subscribers.
    fun events(): Observable<V> = events
            .doOnSubscribe {
                // The hasValue check stops a result that has already arrived from being fetched a
                // second time.
                if (!subscribed && !events.hasValue()) {
                    subscribed = true
                    request.subscribe(
                            { events.onNext(it) },
                            { events.onError(it) })
                }
            }
            .doOnDispose {
                subscribed = false
            }
            .doOnError {
                subscribed = false
                events = BehaviorSubject.create<V>()
            }
}
