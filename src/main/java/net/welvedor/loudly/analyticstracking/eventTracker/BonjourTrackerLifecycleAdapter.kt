/*
 * Turns an activity's lifecycle events into tracker control: START starts the tracker, STOP stops
 * it, and other events are ignored. On completion or error it stops the tracker and drops the
 * reference, so any later events do nothing.
 */
package net.welvedor.loudly.analyticstracking.eventTracker

import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Adapts ActivityEvent emitted by RxLifecycle to
 * tracker start/stop signals
 */
internal class BonjourTrackerLifecycleAdapter(
    tracker: TcpViaBonjourTracker
) : Observer<ActivityEvent> {

	private var tracker: TcpViaBonjourTracker? = tracker

	override fun onComplete() {
		tracker?.stop()
		tracker = null
	}

	override fun onSubscribe(d: Disposable) { }

	override fun onNext(event: ActivityEvent) {
		when (event) {
			ActivityEvent.START -> tracker?.start()
			ActivityEvent.STOP -> tracker?.stop()
			else -> { }
		}
	}

	override fun onError(e: Throwable) {
		// just silently kill the tracker
		tracker?.stop()
		tracker = null
	}

}
