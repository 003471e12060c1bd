package net.welvedor.loudly.services.notifications

import net.welvedor.loudly.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

class PushTest : JobTest() {

    /** N1: a push shows its notification, and its tap opens the page it asks for. */
    @Test
    fun pushOpensItsPage() {
        logIn()
        assertTrue("notification: Hot songs for summer | Hot songs for summer" in steps("push hashtag_summer Hot songs for summer"))
        assertTrue("Songs for warm days." in steps("tap notification"))
    }
}
