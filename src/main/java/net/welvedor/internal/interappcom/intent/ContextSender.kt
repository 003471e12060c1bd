/*
 * Sends messages to one endpoint app as broadcasts built from an envelope that names the sending
 * and receiving packages. The endpoint is checked with isValidInstalled first, and a failed check
 * throws DisallowedSignature for its package ID. All of the work runs inside Result.of, and the
 * Result it produces is what the caller receives.
 */
package net.welvedor.internal.interappcom.intent

import android.content.Context
import net.welvedor.internal.interappcom.Error
import net.welvedor.internal.interappcom.appFamily.AppDescription
import net.welvedor.internal.interappcom.appFamily.isValidInstalled
import net.welvedor.internal.interappcom.core.Envelope
import net.welvedor.internal.interappcom.core.Message
import net.welvedor.internal.interappcom.core.Result
import net.welvedor.internal.interappcom.core.Sender

internal class ContextSender(
    private val context: Context,
    override val endpoint: AppDescription
) : Sender {
    override fun sendMessage(
            message: Message
    ): Result<Unit> =
        Result.of {
            when (context.isValidInstalled(endpoint)) {
                false -> throw Error.AppAuthentication.DisallowedSignature(
                    endpoint.packageId.value
                )
                true -> context.send(
                    Envelope(
                        senderApplicationID = context.packageName,
                        receiverApplicationID = endpoint.packageId.value,
                        message = message
                    )
                )
            }
        }
}

private fun Context.send(envelope: Envelope) {
    // The envelope is turned into an intent and delivered through the system broadcast mechanism.
    sendBroadcast(envelope.toIntent())
}

/**
 * Builds a new sender on each call; nothing is cached between calls.
 */
internal fun Context.senderFor(
    appDescription: AppDescription
): ContextSender = ContextSender(this, appDescription)
