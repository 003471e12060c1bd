/*
 * Checks that a Message survives a round trip through an Intent. Also checks that from() gives
 * null for intents outside its action scheme or without a request id.
 */
package net.welvedor.internal.interappcom.intent

import android.content.Intent
import net.welvedor.internal.interappcom.core.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageIntentTest {

    /** A message reads back from its intent; another prefix, an unknown type or no request id read as none. */
    @Test
    fun messagesReadBackFromTheirIntents() {
        val response = Message(Message.Type.RESPONSE, "LAST_USED_CREDENTIALS", "r1", "{}")
        assertEquals(response, Message.from(response.toIntent()))
        val request = Message.buildRequest("LAST_USED_CREDENTIALS")
        // A request's action is the interapp action prefix, then REQUEST_, then the message's
        // name.
        assertEquals("net.welvedor.interapp.action.REQUEST_LAST_USED_CREDENTIALS", request.toIntent().action)
        assertEquals(request, Message.from(request.toIntent()))

        val id = "net.welvedor.interapp.extra.REQUEST_ID"
        // Each of these three intents lacks one part that from() needs: the right prefix, a known
        // type word (ASK is not one) or the request id extra.
        assertNull(Message.from(Intent("com.example.action.REQUEST_LAST_USED_CREDENTIALS").putExtra(id, "r2")))
        assertNull(Message.from(Intent("net.welvedor.interapp.action.ASK_LAST_USED_CREDENTIALS").putExtra(id, "r2")))
        assertNull(Message.from(Intent("net.welvedor.interapp.action.REQUEST_LAST_USED_CREDENTIALS")))
    }
}
