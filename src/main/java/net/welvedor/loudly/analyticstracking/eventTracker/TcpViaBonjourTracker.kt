/*
 * Discovers services of one DNS-SD TCP type on the local network, asks the user to approve each
 * resolved service in a dialog, and sends every tracked event to one TcpPrintTracker for each
 * approved service name. NSD callbacks reach this class through small forwarding objects: a found
 * service is resolved, a resolved service triggers the confirmation, and a lost service removes
 * its tracker. Trackers live in a map keyed by service name, and this class is the delegate of
 * each one, so a tracker that disposes itself loses its entry. Call start to begin discovery; stop
 * ends discovery and disposes all trackers, and dispose also drops the context, so later
 * confirmations answer no.
 */
package net.welvedor.loudly.analyticstracking.eventTracker

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

import androidx.appcompat.app.AlertDialog

import io.reactivex.disposables.Disposable

class TcpViaBonjourTracker(val nsdManager: NsdManager, context: Context) : Tracker, Disposable, NsdManager.DiscoveryListener, NsdManager.ResolveListener, TcpPrintTracker.Delegate {

    /**
     * Nullable so that dispose can release it; the confirmation dialog reads it and declines when
     * it is null.
     */
    private var context: Context?
    private val discoveryListener = DiscoveryListenerForward(this)
    private val resolveListener = ResolveListenerForward(this)
    /**
     * Holds at most one tracker per service name, and only for services the user allowed.
     */
    val trackers: MutableMap<String, TcpPrintTracker> = mutableMapOf()
    private var disposed = false

    init {
        this.context = context
    }

    override fun isDisposed(): Boolean = disposed

    /**
     * Idempotent: a second call returns at once and does not run stop again.
     */
    override fun dispose() {
        if (disposed) {
            return
        }
        disposed = true
        context = null
        stop()
    }

    fun start() {
        nsdManager.discoverServices("_jamTrackingEventSink._tcp", NsdManager.PROTOCOL_DNS_SD, discoveryListener)
    }

    fun stop() {
        // dispose can call stop when discovery never started, or after it has already been
        // stopped.
        try {
            nsdManager.stopServiceDiscovery(discoveryListener)
        } catch (e: IllegalArgumentException) {
            // Discovery is not running for this listener.
        }
        // The delegate is cleared first so that no dispose notification reaches
        // tcpPrintTrackerDidDispose, which removes entries from the map being iterated here.
        for (t in trackers.values) {
            t.delegate = null
            t.dispose()
        }
        trackers.clear()
    }

    override fun track(event: Event) {
        // With no approved services, the event is dropped.
        for (t in trackers.values) {
            t.track(event)
        }
    }

    class DiscoveryListenerForward(val sink: NsdManager.DiscoveryListener) : NsdManager.DiscoveryListener {
        override fun onDiscoveryStarted(serviceType: String?) = sink.onDiscoveryStarted(serviceType)
        override fun onDiscoveryStopped(serviceType: String?) = sink.onDiscoveryStopped(serviceType)
        override fun onServiceFound(serviceInfo: NsdServiceInfo?) = sink.onServiceFound(serviceInfo)
        override fun onServiceLost(serviceInfo: NsdServiceInfo?) = sink.onServiceLost(serviceInfo)
        override fun onStartDiscoveryFailed(serviceType: String?, errorCode: Int) = sink.onStartDiscoveryFailed(serviceType, errorCode)
        override fun onStopDiscoveryFailed(serviceType: String?, errorCode: Int) = sink.onStopDiscoveryFailed(serviceType, errorCode)
    }

    class ResolveListenerForward(val sink: NsdManager.ResolveListener) : NsdManager.ResolveListener {
        override fun onResolveFailed(serviceInfo: NsdServiceInfo?, errorCode: Int) = sink.onResolveFailed(serviceInfo, errorCode)
        override fun onServiceResolved(serviceInfo: NsdServiceInfo?) = sink.onServiceResolved(serviceInfo)
    }

    private fun confirmTrackingToResolvedService(serviceInfo: NsdServiceInfo, didConfirm: (Boolean) -> Unit) {
        // A local copy lets the nullable property be smart-cast.
        val context = this.context
        if (context == null) {
            // After dispose, every resolved service is declined without a dialog.
            didConfirm(false)
            return
        }

        val title = "Allow \"${serviceInfo.serviceName}\" to receive tracking events."
        val message = "The service \"${serviceInfo.serviceName}\" (${serviceInfo.host}:${serviceInfo.port})" +
                " would like to receive future analytics events.\nAccess should only be granted to known services."

        AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Allow") { _, _ -> didConfirm(true) }
                .setNegativeButton("Don't allow") { _, _ -> didConfirm(false) }
                .show()
    }

    private fun addTrackerForResolvedService(serviceInfo: NsdServiceInfo) {
        val key = serviceInfo.serviceName
        // The first approved tracker for a name is kept; a later resolution of the same name adds
        // nothing.
        if (trackers.containsKey(key)) {
            return
        }

        val socketFactory = SocketFactory.InetAdressPort(serviceInfo.host, serviceInfo.port)
        val tracker = TcpPrintTracker(socketFactory)
        // The delegate is set before the tracker is stored and started, so if the tracker disposes
        // itself, its own entry is removed.
        tracker.delegate = this
        trackers[key] = tracker
        tracker.start()
    }

    private fun removeTrackerForResolvedService(serviceInfo: NsdServiceInfo) {
        val key = serviceInfo.serviceName
        removeTrackerForKey(key)
    }

    private fun removeTrackerForKey(key: String) {
        // remove returns null for an unknown key, so removing a name that has no tracker does
        // nothing.
        trackers.remove(key)?.apply {
            delegate = null
            dispose()
        }
    }

    override fun tcpPrintTrackerDidDispose(tracker: TcpPrintTracker) {
        // Reverse lookup by value; if the tracker was already removed, nothing happens.
        val entry = trackers.entries.firstOrNull { it.value == tracker } ?: return
        removeTrackerForKey(entry.key)
    }

    override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
        // A tracker is added only when Allow is tapped.
        confirmTrackingToResolvedService(serviceInfo) { confirmed ->
            if (confirmed) {
                addTrackerForResolvedService(serviceInfo)
            }
        }
    }

    override fun onServiceFound(serviceInfo: NsdServiceInfo) {
        // Each found service gets its own forwarder, and the result comes back to
        // onServiceResolved or onResolveFailed.
        nsdManager.resolveService(serviceInfo, ResolveListenerForward(this))
    }

    override fun onServiceLost(serviceInfo: NsdServiceInfo) {
        removeTrackerForResolvedService(serviceInfo)
    }

    /**
     * Failures are ignored, with no retry.
     */
    override fun onResolveFailed(serviceInfo: NsdServiceInfo?, errorCode: Int) { }
    override fun onStartDiscoveryFailed(serviceType: String?, errorCode: Int) { }
    override fun onStopDiscoveryFailed(serviceType: String?, errorCode: Int) { }
    override fun onDiscoveryStarted(serviceType: String?) { }
    override fun onDiscoveryStopped(serviceType: String?) { }
}
