/*
 * Sends text lines over a socket without blocking the main thread. Connecting and writing run on a
 * dedicated HandlerThread, and results come back to the main looper, where the writer is stored
 * and the weakly held delegate is notified. Lines sent before the connection finishes are dropped,
 * and any failure closes the socket.
 */
package net.welvedor.loudly.analyticstracking.eventTracker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.io.PrintWriter
import java.lang.ref.WeakReference

/**
 * Socket that provides a simple interface to
 * send strings via a writer without blocking UI
 */
class AsyncSocket(
    private val makeSocket: SocketFactory
) {

	interface Delegate {
		fun socketDidConnect(socket: AsyncSocket)
		fun socketReceiveException(socket: AsyncSocket, exception: Exception)
	}

	private val uiHandler = Handler(Looper.getMainLooper())
	private val socketThread = HandlerThread("net.welvedor.loudly.analytics-tracking.socket-thread").apply { start() }
	private val socketHandler = Handler(socketThread.looper)

	private var _delegate: WeakReference<Delegate>? = null
	var delegate: Delegate?
		get() = _delegate?.get()
		set(value) { _delegate = if (value != null) WeakReference(value) else null }

	private var writer: PrintWriter? = null

	/**
	 * Returns early once a writer exists. Opening the socket on the worker thread keeps the
	 * blocking connect off the caller's thread.
	 */
	fun connect() {
		if (writer != null) {
			return
		}
		socketHandler.post {
			try {
				val socket = makeSocket()
				val writer = PrintWriter(socket.getOutputStream(), true)
				handleFromSocketThread(writer)
			} catch (e: Exception) {
				handleFromSocketThread(e)
			}
		}
	}

	/**
	 * The writer is captured on the caller's thread. The write, which flushes automatically, then
	 * runs on the worker thread.
	 */
	fun println(line: String) {
		val writer = this.writer
		if (writer != null) {
			socketHandler.post {
				try {
					writer.println(line)
				} catch (e: Exception) {
					handleFromSocketThread(e)
				}
			}
		}
	}

	private fun handleFromSocketThread(writer: PrintWriter) = uiHandler.post {
		this.writer = writer
		delegate?.socketDidConnect(this@AsyncSocket)
	}

	private fun handleFromSocketThread(exception: Exception) = uiHandler.post {
		delegate?.socketReceiveException(this@AsyncSocket, exception)
		close()
	}

	/**
	 * After quitSafely the worker thread accepts no new posts, so any later connect or println
	 * does nothing.
	 */
	fun close() {
		writer?.close()
		socketThread.quitSafely()
	}

}
