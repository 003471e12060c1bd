/*
 * Builds the action entries shown in a comment's dialog. Each Type is mapped to a title string and
 * an icon drawable, both resolved through the held Context, and wrapped in a DialogAction. Report
 * and Delete run the caller's handler when clicked.
 */
package net.welvedor.loudly.comment.ui.helpers

import android.content.Context

import androidx.core.content.ContextCompat

import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.extensions.DialogItem

import net.welvedor.loudly.comment.R

class DialogActionFactory(private val context: Context) {

    enum class Type {
        Report, AlreadyReported, Delete
    }

    fun action(type: Type, clickHandler: () -> Unit): DialogAction = when (type) {
        Type.Report -> reportAction { clickHandler() }
        // The clickHandler given for AlreadyReported is never used; this entry gets the default
        // empty handler, so clicking it does nothing.
        Type.AlreadyReported -> alreadyReportedAction()
        Type.Delete -> deleteAction { clickHandler() }
    }

    private fun deleteAction(clickHandler: () -> Unit) =
            dialogAction(R.string.commentList_deleteComment, R.drawable.delete_primary, clickHandler)

    private fun reportAction(clickHandler: () -> Unit) =
            dialogAction(R.string.reportForm_reportComment, R.drawable.ic_warning_primary, clickHandler)

    /**
     * getDrawable and getString run when the action is built, not when it is clicked, so the
     * Context must still be usable at that point.
     */
    private fun dialogAction(titleResource: Int, drawableResource: Int, clickHandler: () -> Unit = {}) =
            DialogAction(DialogItem(ContextCompat.getDrawable(context, drawableResource), context.getString(titleResource)),
                    { clickHandler() })

    private fun alreadyReportedAction() =
            dialogAction(R.string.commentList_commentReported, R.drawable.done_gray)
}
