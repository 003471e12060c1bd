/*
 * Maps an Envelope onto an Android Intent and back: the receiver travels as the intent's target
 * package and the sender as a string extra, on top of the message's own intent encoding.
 */
package net.welvedor.internal.interappcom.intent

import android.content.Intent
import net.welvedor.internal.interappcom.core.Envelope
import net.welvedor.internal.interappcom.core.Message

private const val KEY_SENDER_PACKAGE_ID = "net.welvedor.interapp.extra.SENDER_PACKAGE_ID"

internal fun Envelope.Companion.from(
    intent: Intent,
): Envelope? {
    val senderApplicationID = checkNotNull(intent.getStringExtra(KEY_SENDER_PACKAGE_ID))
    // An intent with no target package yields an empty receiver ID instead of failing.
    val receiverApplicationID = intent.`package` ?: ""
    // Only an unparseable message rejects the whole envelope; a missing sender extra throws.
    val message = Message.from(intent) ?: return null
    return Envelope(
        senderApplicationID = senderApplicationID,
        receiverApplicationID = receiverApplicationID,
        message = message,
    )
}

internal fun Envelope.toIntent(): Intent {
    val intent = message.toIntent()
    intent.`package` = receiverApplicationID
    intent.putExtra(KEY_SENDER_PACKAGE_ID, senderApplicationID)
    return intent
}
