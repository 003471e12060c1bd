package net.welvedor.internal.interappcom.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import net.welvedor.internal.interappcom.intent.ContextReceiver
import net.welvedor.internal.interappcom.intent.from

/**
 * Broadcast reception of the message from another application
 */
abstract class Receiver : BroadcastReceiver(), RequestHandler {

    /*
    * This is called when the receiver receives a message.
    *
    * Depending on the type of a message, it responds to requests
    * or processing responses.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Either argument may be null under the platform signature, and without both nothing can
        // be handled.
        if (intent == null || context == null) return

        // Intents that do not carry a readable envelope are ignored.
        val envelope = Envelope.from(intent) ?: return

        // The receiver binds the sender's ID so any response can be addressed back to that
        // application.
        val contextReceiver = ContextReceiver(
                context = context,
                sender = envelope.senderApplicationID,
                requestHandler = this)

        contextReceiver.handle(envelope.message)
    }
}
