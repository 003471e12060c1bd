/*
 * Checks that a credentials request from an installed package with an unexpected signature gets no
 * response broadcast. The only interapp broadcast seen is the request itself, and the receiver
 * logs once that it could not send a response.
 */
package net.welvedor.loudly.services.interAppCom

import android.content.pm.PackageInfo
import android.content.pm.Signature
import net.welvedor.loudly.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class InterAppReceiverTest : JobTest() {

    /** The music app's request for the stored login gets no answer while the app lacks the family's signature. */
    @Test
    fun foreignSignatureGetsNoCredentials() {
        logIn()
        val application = RuntimeEnvironment.getApplication()
        // Installs the sender package with a signature that is not the family's, so the check on
        // the sender fails.
        shadowOf(application.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.dravalor.android.mmjam"
            signatures = arrayOf(Signature("0badc0de"))
        })
        steps("broadcast net.welvedor.interapp.action.REQUEST_LAST_USED_CREDENTIALS " +
            "net.welvedor.interapp.extra.SENDER_PACKAGE_ID=com.dravalor.android.mmjam net.welvedor.interapp.extra.REQUEST_ID=r1")
        assertEquals(listOf("net.welvedor.interapp.action.REQUEST_LAST_USED_CREDENTIALS"),
            shadowOf(application).broadcastIntents.map { it.action }.filter { it.startsWith("net.welvedor.interapp.") })
        assertTrue(ShadowLog.getLogsForTag("ContextReceiver").single().msg.startsWith("Unable to send response."))
    }
}
