package net.welvedor.internal.interappcom.core

import android.content.Context

/**
 * Defines the behavior that should be performed when a request is received.
 *
 */
interface RequestHandler {

    /*
    * This method should be implemented to respond to a given request
     */
    fun responseFor(
        context: Context,
        action: String, data: String?): Result<String>
}
