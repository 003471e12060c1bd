/*
 * Defines the message exchanged between applications and the factories that build it. A request
 * gets a fresh random UUID as its requestID. A response copies the request's action and requestID,
 * so a reply carries the same key that Sender.request used to store its callback.
 */
package net.welvedor.internal.interappcom.core

import java.util.UUID

/**
 * Message in communication between applications.
 *
 */
data class Message(
        val type : Type,
        val action : String,
        val requestID : String,
        val data : String?
) {
    companion object {
        fun buildRequest(action: String, data: String? = null) : Message {
            return Message(
                    type = Type.REQUEST,
                    action = action,
                    requestID = UUID.randomUUID().toString(),
                    data = data)
        }

        /**
         * Unlike buildRequest, data must be non-null here.
         */
        fun buildResponse(request: Message, data: String) : Message {
            return Message(
                    type = Type.RESPONSE,
                    action = request.action,
                    requestID = request.requestID,
                    data = data)
        }
    }

    enum class Type {
        REQUEST, RESPONSE
    }
}
