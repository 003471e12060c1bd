/*
 * Ways to open a socket, by host name or by InetAddress plus port. Invoking one makes a blocking
 * connection, so AsyncSocket calls it on its worker thread.
 */
package net.welvedor.loudly.analyticstracking.eventTracker

import java.net.InetAddress
import java.net.Socket

sealed class SocketFactory {
	class HostPort(val host: String, val port: Int) : SocketFactory() {
		override fun invoke() = Socket(host, port)
	}

	class InetAdressPort(val host: InetAddress, val port: Int) : SocketFactory() {
		override fun invoke() = Socket(host, port)
	}

	abstract operator fun invoke(): Socket
}
