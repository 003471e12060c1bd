/*
 * Builds the entries of a video's more-options dialog, each pairing a localized title from the
 * Context with a handler. actionsForUser picks the set. The session user's own video gets only
 * delete. Any other video gets share, then follow or unfollow, then report, in that order. Delete
 * and report do not call their handler directly: delete first asks for confirmation, and report
 * checks the shared in-memory reportedVideoIds set.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.videoinfo

import android.content.Context
import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.extensions.DialogItem
import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.ui.extensions.createDialog

class MoreOptionsFactory(private val context: Context) {
    fun actionsForUser(
        isSessionUser: Boolean,
        videoId: String,
        isFollowed: Boolean,
        followHandler: () -> Unit,
        deleteHandler: () -> Unit,
        reportHandler: () -> Unit,
        shareHandler: () -> Unit
    ): List<DialogAction> {

        // Follow state only changes the title; the same followHandler is used for both follow and
        // unfollow.
        return if (isSessionUser) {
            listOf(delete(deleteHandler))
        } else {
            listOf(
                shareVideo(shareHandler),
                if (isFollowed) unFollow(followHandler) else follow(followHandler),
                report(videoId, reportHandler)
            )
        }
    }

    fun follow(action: () -> Unit): DialogAction {
        return DialogAction(
            item = DialogItem(
                title = context.getString(R.string.userDetailsFragment_followUser)
            ),
            action = action
        )
    }

    fun unFollow(action: () -> Unit): DialogAction {
        return DialogAction(
            item = DialogItem(
                title = context.getString(R.string.userDetailsFragment_unFollowUser)
            ),
            action = action
        )
    }

    fun delete(action: () -> Unit): DialogAction {
        return DialogAction(
            item = DialogItem(
                title = context.getString(R.string.delete)
            ),
            action = { deleteWithConfirmationDialog(action) }
        )
    }

    fun report(videoId: String, action: () -> Unit): DialogAction {
        // This only reads reportedVideoIds; an id must be added to it elsewhere before the
        // disabled entry appears.
        return if (videoId in reportedVideoIds) {
            alreadyReported()
        } else {
            report(action)
        }
    }

    private fun shareVideo(action: () -> Unit): DialogAction {
        return DialogAction(
            item = DialogItem(
                title = context.getString(R.string.share)
            ),
            action = action
        )
    }

    /**
     * A disabled entry with an empty action, so picking it does nothing.
     */
    private fun alreadyReported(): DialogAction {
        return DialogAction(
            item = DialogItem(
                title = context.getString(R.string.video_reported),
                disabled = true
            ),
            action = {}
        )
    }

    private fun report(action: () -> Unit): DialogAction {
        return DialogAction(
            item = DialogItem(
                title = context.getString(R.string.report_video)
            ),
            action = action
        )
    }

    /**
     * Shows the dialog and returns at once; action is passed only as the positive-button callback,
     * so cancelling skips the delete.
     */
    private fun deleteWithConfirmationDialog(action: () -> Unit) {
        return context.createDialog(
            message = context.getString(R.string.delete_video_description),
            title = context.getString(R.string.hold_up),
            negativeButtonText = context.getString(R.string.modal_display_cancel),
            positiveButtonText = context.getString(R.string.delete),
            positiveButtonAction = action
        ).show()
    }

}
