/*
 * Sends a request to the endpoint application after storing its callback under the request's ID.
 * If sending fails, the stored callback is invoked at once with the Failure.
 */
package net.welvedor.internal.interappcom.core

import net.welvedor.internal.interappcom.appFamily.AppDescription
import net.welvedor.internal.interappcom.intent.CommunicationData

interface Sender {
    val endpoint: AppDescription

    fun sendMessage(message: Message): Result<Unit>
}

internal fun Sender.request(action: String, data: String? = null, callback: RequestResultCallback) {
    val message = Message.buildRequest(action, data)

    // Stores the callback before sending, so a reply that arrives quickly still finds it.
    val dataStorage = CommunicationData.dataFor(this.endpoint)
    dataStorage
            .store(message.requestID, callback)

    sendMessage(message)
            .ifErrorDo {
                dataStorage.invoke(message.requestID, it)
            }
}
