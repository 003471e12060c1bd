/*
 * Writes each event as one text line through an AsyncSocket and acts as that socket's delegate.
 * Any socket error disposes the tracker, which closes the socket and tells its weakly held
 * delegate. The tcp factory returns a tracker that is already started.
 */
package net.welvedor.loudly.analyticstracking.eventTracker

import java.lang.ref.WeakReference

/**
 * Tracker that once started connects to the address
 * and sends events via the TCP socket as plain text
 */
class TcpPrintTracker internal constructor(
    makeSocket: SocketFactory
) : Tracker, AsyncSocket.Delegate {

	interface Delegate {
		fun tcpPrintTrackerDidDispose(tracker: TcpPrintTracker)
	}

	private val socket = AsyncSocket(makeSocket)

	private var _delegate: WeakReference<Delegate>? = null
	var delegate: Delegate?
		get() = _delegate?.get()
		set(value) { _delegate = if (value != null) WeakReference(value) else null }

	var isDisposed = false
		private set

	fun start() {
		socket.delegate = this
		socket.connect()
	}

	fun dispose() {
		// The flag makes disposal run once, so the delegate is notified at most once.
		if (isDisposed) {
			return
		}
		isDisposed = true
		socket.close()
		delegate?.tcpPrintTrackerDidDispose(this)
		delegate = null
	}

	override fun track(event: Event) {
		val string = event.toDebugString()
		// Each line gets a TTT prefix, for example "TTT click, [id=5]".
		socket.println("TTT $string")
	}

	override fun socketDidConnect(socket: AsyncSocket) { }

	override fun socketReceiveException(socket: AsyncSocket, exception: Exception) {
		dispose()
	}
}

fun Tracker.Companion.tcp(host: String, port: Int): Tracker {
	val tracker = TcpPrintTracker(makeSocket = SocketFactory.HostPort(host, port))
	tracker.start()
	return tracker
}
