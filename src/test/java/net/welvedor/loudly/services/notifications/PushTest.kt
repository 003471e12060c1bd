package net.welvedor.loudly.services.notifications

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import net.welvedor.loudly.JobTest
import net.welvedor.loudly.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PushTest : JobTest() {

    /** A push shows its notification, and its tap opens the page it asks for. */
    @Test
    fun pushOpensItsPage() {
        logIn()
        // The push's text shows both as title and as body.
        assertTrue("notification: Hot songs for summer | Hot songs for summer" in steps("push hashtag_summer Hot songs for summer"))
        assertTrue("Songs for warm days." in steps("tap notification"))
    }

    /** A comment push, as the server nests it, opens the song's comments with the new one marked. */
    @Test
    fun commentPushMarksTheComment() {
        logIn()
        // The JSON sits under the push key; the replace joins its lines, because steps runs each
        // line as its own step.
        assertTrue("notification: 1 new comment on Summer Lights | Cleo Marsh commented on Summer Lights" in steps("""push com.mumajam.push.v1={"type":"mxmuco_notification","verb":"comment",
            "source":{"id":"3","type":"user","name":"Cleo Marsh","image_url":""},"target":{"id":"101","type":"song","name":"Summer Lights","image_url":""},
            "additional_data":{"song_comment_id":1012}}""".replace("\n            ", "")))
        steps("tap notification")
        // as? gives null for a background that is no ColorDrawable.
        fun background(message: String) = (host.find(message).parent as View).background as? ColorDrawable
        // The marked comment, song_comment_id 1012, is taken to be "On repeat." and gets the
        // secondary surface colour.
        assertEquals(ContextCompat.getColor(host.activity, R.color.colorSecondarySurface), background("On repeat.")?.color)
        // An unmarked comment has colour 0, transparent.
        assertEquals(0, background("Love this one!")?.color)
    }
}
