// Stand-in for Zendesk Support's request screen (not served): the request becomes a plain send intent with the subject and the attached files' text.
package zendesk.support.request

import android.content.Context
import android.content.Intent
import java.io.File

object RequestActivity {

    class Builder internal constructor() {
        private var subject = ""
        private var files = emptyList<File>()

        fun withRequestSubject(subject: String) = apply { this.subject = subject }

        // Tags only sort requests on a support desk.
        fun withTags(tags: List<String>) = this

        fun withFiles(vararg files: File?) = apply { this.files = files.filterNotNull() }

        fun intent(context: Context): Intent {
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, files.joinToString(System.lineSeparator()) { it.readText() })
            return Intent.createChooser(send, subject)
        }
    }

    fun builder() = Builder()
}
