/*
 * Handles messages from one sending app, whose description is looked up from its package ID at
 * construction. Requests are answered through the request handler and sent back as a response
 * whose action repeats the request's action on success or is "ERROR" on failure. Responses are
 * decoded the same way and passed to the pending callback stored for that app and request ID.
 */
package net.welvedor.internal.interappcom.intent

import android.content.Context
import android.util.Log
import net.welvedor.internal.interappcom.Error
import net.welvedor.internal.interappcom.appFamily.AppDescription
import net.welvedor.internal.interappcom.appFamily.AppRepository
import net.welvedor.internal.interappcom.appFamily.PackageId
import net.welvedor.internal.interappcom.core.Message
import net.welvedor.internal.interappcom.core.Message.Type.REQUEST
import net.welvedor.internal.interappcom.core.Message.Type.RESPONSE
import net.welvedor.internal.interappcom.core.RequestHandler
import net.welvedor.internal.interappcom.core.Result
import net.welvedor.internal.interappcom.core.Result.Failure
import net.welvedor.internal.interappcom.core.Result.Success
import net.welvedor.internal.interappcom.core.ifErrorDo

internal class ContextReceiver(
    val context: Context,
        sender: String,
    val requestHandler: RequestHandler
) {
    /**
     * Resolved once, so every reply and every callback lookup uses this same app.
     */
    private val app: AppDescription = AppRepository.appByPackageID(PackageId.from(sender))

    fun handle(message: Message) {
        when (message.type) {
            REQUEST -> dispatchRequest(message)
            RESPONSE -> dispatchResponse(message)
        }
    }

    private fun dispatchRequest(message: Message) {
        val result = requestHandler.responseFor(
                context,
                message.action,
                message.data
        )
        // Failure is marked only by the action; the data then carries the error text produced by
        // data().
        val intentAction = when (result) {
            is Success -> message.action
            is Failure -> "ERROR"
        }
        Message(
            type = RESPONSE,
            action = intentAction,
            requestID = message.requestID,
            data = result.data()
        ).let {

            // A failure to send is only logged and the response is not retried.
            context.senderFor(app).sendMessage(it).ifErrorDo {
                Log.w(
                    "ContextReceiver",
                "Unable to send response.\n" + it.cause
            ) }
        }
    }

    /**
     * Reverses the encoding in dispatchRequest: "ERROR" becomes a failure carrying the data,
     * anything else a success, with null data read as an empty string.
     */
    fun Message.result(): Result<String> =
            when (action) {
                "ERROR" -> Error.Communication.ErrorResponse(data).asResult()
                else -> Result.Success(data ?: "")
            }

    fun dispatchResponse(message: Message) {
        CommunicationData.dataFor(app).invoke(
                message.requestID,
                message.result()
        )
    }
}

/**
 * For a failure, uses the exception's message, or its toString() when the message is null.
 */
internal fun Result<String>.data(): String =
    when(this) {
        is Result.Success -> this.value
        is Result.Failure -> this.cause.message ?: this.cause.toString()
    }
