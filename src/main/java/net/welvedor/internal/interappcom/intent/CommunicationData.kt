/*
 * Tracks pending request callbacks for each endpoint package, keyed by request ID, and answers
 * each one with a response, a time-out error or a reuse error. store registers a callback and
 * starts its timer on the main looper. invoke removes the entry, stops its timer and passes the
 * result on. Both go through replace, which changes the callback map on the main thread and posts
 * there when called from another thread.
 */
package net.welvedor.internal.interappcom.intent

import android.os.Handler
import android.os.Looper
import android.util.Log
import net.welvedor.internal.interappcom.Error
import net.welvedor.internal.interappcom.appFamily.AppDescription
import net.welvedor.internal.interappcom.core.Result

/**
 * Created lazily on first use and shared by every timer below, so all delayed time-out actions run
 * on the main looper.
 */
internal val mainThreadHandler by lazy { Handler(Looper.getMainLooper()) }

internal object CommunicationData {
    private val endpointData = mutableMapOf<String, EndpointStorage>()

    /**
     * Creates and caches an EndpointStorage the first time a package ID is seen, so later calls
     * for the same package share one callback map.
     */
    fun dataFor(endpoint: AppDescription) =
            endpoint.packageId.value.let { packageId ->
                endpointData[packageId] ?: EndpointStorage().also {
                    endpointData[packageId] = it
                }
            }

    class EndpointStorage {
        /**
         * Pairs a callback with the runnable that times it out; the same runnable instance is
         * needed later to cancel it through removeCallbacks.
         */
        private data class RequestData(
                val callback: (Result<String>) -> Unit,
                private val timeOutAction: Runnable
        ) {
            fun startTimeOut(timeOutInSeconds: Long = 5) {
                // Converts seconds to milliseconds; the default of 5 gives a 5000 ms delay.
                mainThreadHandler.postDelayed(timeOutAction, timeOutInSeconds * 1000)
            }

            fun stopTimeOut() {
                mainThreadHandler.removeCallbacks(timeOutAction)
            }

            fun invoke(error: Error) {
                invoke(error.asResult())
            }

            fun invoke(result: Result<String>) {
                this.callback.invoke(result)
            }
        }

        /**
         * An entry lives from store until its response, its time-out or its replacement by a
         * request with the same ID.
         */
        private val callbacks = mutableMapOf<String, RequestData>()

        // Answers the request with a time-out error if no response arrives in time.
        private fun requestData(requestID: String, callback: (Result<String>) -> Unit): RequestData =
            RequestData(callback, {
                invoke(
                    requestID,
                    Error.Communication.RequestTimeOut(requestID).asResult()
                )
            })

        /**
         * Puts data under requestID, or removes the entry when data is null, then hands the
         * previous entry or null to oldHandler. The old entry's timer is cancelled, so a replaced
         * or answered request cannot also receive a time-out.
         */
        private fun replace(
                requestID: String,
                data: RequestData?,
                oldHandler: (RequestData?) -> Unit
        ) {
            val action = {
                val oldData = callbacks[requestID]
                data?.startTimeOut()
                if (data != null) {
                    callbacks[requestID] = data
                } else {
                    callbacks.remove(requestID)
                }
                oldData?.stopTimeOut()
                oldHandler(oldData)
            }
            // The callback map is only safe to touch on the main thread.
            val looper = Looper.getMainLooper()
            // On the main thread the update runs inline; otherwise it is posted, so the change is
            // not yet visible when replace returns.
            if (looper.thread == Thread.currentThread()) {
                action()
            } else {
                Log.w(
                        "CommunicationData",
                        "Non ui-thread accessed to poorly synchronized class."
                )
                Handler(looper).post {
                    action()
                }
            }
        }

        fun store(requestID: String, callback: (Result<String>) -> Unit) {
            replace(
                    requestID,
                    requestData(requestID, callback)
            ) {
                // Reusing an ID displaces the earlier pending request, which is answered with
                // RequestIdentifierReuse.
                it?.invoke(Error.Communication.RequestIdentifierReuse(requestID))
            }
        }

        fun invoke(requestID: String, result: Result<String>) {
            replace(requestID, null) {
                // A response for an ID with no entry, such as one that already timed out, finds
                // null and is dropped.
                it?.invoke(result)
            }
        }
    }
}
