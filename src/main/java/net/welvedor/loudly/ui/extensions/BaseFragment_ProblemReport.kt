/*
 * Builds a plain-text report of user, device, app version and memory details, writes it to a file
 * in the app's internal files directory, and opens the Zendesk request screen with that file
 * attached. The Zendesk identity is set first from the user name, then the report is written. The
 * screen starts only when the fragment has a context and a File object was produced.
 */
package net.welvedor.loudly.ui.extensions

import android.app.ActivityManager
import android.content.Context
import android.os.Build

import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.entity.UserInfo

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

import net.welvedor.loudly.ui.BaseFragment

import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk
import zendesk.support.request.RequestActivity

/**
 * Opens the Zendesk request screen with a report of user and device
 * details attached as a file.
 * @param userInfo The user info to be reported.
 * @param user The user to be reported.
 */
fun BaseFragment.showProblemReport(
    userInfo: UserInfo?,
    user: User?
) {
    // The identity is set even when the fragment has no context and no screen is shown.
    Zendesk.INSTANCE.setIdentity(reporterIdentity(userInfo))

    // Null user fields are interpolated as the text null.
    val problem =
        "Username: ${userInfo?.name} ${System.lineSeparator()}" +
                "Artist name: ${userInfo?.artistName} ${System.lineSeparator()}" +
                "User identifier: ${user?.identifier} ${System.lineSeparator()}" +
                "Device model: ${Build.MANUFACTURER}  - ${Build.MODEL} ${System.lineSeparator()}" +
                "OS Version: ${Build.VERSION.RELEASE} ${System.lineSeparator()}" +
                "Loudly version: 4.3.3${System.lineSeparator()}" +
                "Memory usage: ${memoryInformation(context)}"

    context?.let { ctx ->

        val attachments = writeToFile(problem, ctx)

        attachments?.let {
            RequestActivity.builder()
                .withRequestSubject("Loudly Support")
                .withTags(listOf("loudly", "android"))
                .withFiles(attachments)
                .intent(ctx)
                .let {
                    startActivity(it)
                }
        }
    }
}

private fun reporterIdentity(userInfo: UserInfo?): Identity {
    return AnonymousIdentity.Builder()
        .withNameIdentifier(userInfo?.name)
        .build()
}

/**
 * Names the file temp_ plus the current time in milliseconds, so each report gets a new file; an
 * IOException is printed and the File is still returned.
 */
private fun writeToFile(data: String, context: Context): File? {
    var file: File? = null
    try {
        file =
            File(context.filesDir, "temp_${System.currentTimeMillis()}.txt")

        val fileOutputStream = FileOutputStream(file)
        val outputStreamWriter = OutputStreamWriter(fileOutputStream)
        outputStreamWriter.write(data)
        outputStreamWriter.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return file
}

private fun memoryInformation(context: Context?): String {
    // Divides by 1048576 (1024 × 1024) with integer division, so 2147483648 bytes gives 2048 and
    // any remainder is dropped.
    fun bytesToMb(bytes: Long) = bytes / 1048576L
    val memoryInformation = ActivityManager.MemoryInfo()

    // Fills the MemoryInfo and formats available over total memory, for example 1536 MB / 3072 MB.
    return (context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .let {
            it.getMemoryInfo(memoryInformation)
            "${bytesToMb(memoryInformation.availMem)} MB / ${bytesToMb(memoryInformation.totalMem)} MB"
        }
}
