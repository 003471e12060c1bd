/*
 * Injected singleton that relays Close and Success actions through a PublishSubject. Subscribers
 * receive only actions emitted after they subscribe, and events exposes the subject only as an
 * Observable.
 */
package net.welvedor.loudly.helpers

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EventForwarder @Inject constructor() {

    private val _events = PublishSubject.create<Action>()
    val events: Observable<Action>
        get() = _events

    fun onClose(){
        _events.onNext(Action.Close)
    }

    fun onSuccess(){
        _events.onNext(Action.Success)
    }

    enum class Action {
        Close,
        Success
    }

}
