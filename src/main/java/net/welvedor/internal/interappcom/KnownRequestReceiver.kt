/*
 * Dispatches incoming actions for a receiver. Only the last-used-credentials action is answered,
 * by calling the subclass's requestCredentials and converting the credentials to JSON text. Any
 * other action yields an UnsupportedRequestAction failure.
 */
package net.welvedor.internal.interappcom

import android.content.Context

import net.welvedor.internal.interappcom.core.Receiver
import net.welvedor.internal.interappcom.core.Result
import net.welvedor.internal.interappcom.core.map
import net.welvedor.internal.interappcom.credentials.ACTION_LAST_USED_CREDENTIALS
import net.welvedor.internal.interappcom.credentials.model.SessionSourceType
import net.welvedor.internal.interappcom.credentials.modelJson.toJson

abstract class KnownRequestReceiver : Receiver() {

    abstract fun requestCredentials(context: Context): Result<SessionSourceType?>

    override fun responseFor(context: Context, action: String, data: String?): Result<String> {
        return when(action) {
            // A failure from requestCredentials passes through map unchanged, so only success
            // values are converted.
            ACTION_LAST_USED_CREDENTIALS -> requestCredentials(context).map {
                // A null credential makes the safe call yield null, and toString on null returns
                // the text "null", so the response is "null" rather than an error.
                it?.toJson().toString()
            }
            else -> Error.Communication.UnsupportedRequestAction(action).asResult()
        }
    }
}
