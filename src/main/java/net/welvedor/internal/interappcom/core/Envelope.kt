/*
 * Carries a Message between applications, tagged with sender and receiver IDs.
 */
package net.welvedor.internal.interappcom.core

/**
 * Message envelope
 */
internal data class Envelope(
        val senderApplicationID: String,
        val receiverApplicationID : String,
        val message : Message
) {
    /**
     * Lets companion extensions such as from(intent) be called as Envelope.from.
     */
    companion object {}
}
