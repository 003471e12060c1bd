/*
 * Builds the entries and dialogs of a media item's more-options menu. Each entry is a DialogAction
 * whose label comes from a string resource, or is empty when there is no context, and whose
 * handler runs the caller's lambda. Ownership is decided by comparing the media's artist with the
 * session user. report, actionIfOwner and actionIfNotOwner return null to leave an entry out.
 * Callers pass the collected entries, nulls included, to optionsDialog, which drops the nulls and
 * shows the list.
 */
package net.welvedor.loudly.ui.helpers

import android.app.Dialog
import android.content.Context
import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.extensions.DialogItem
import com.dravalor.android.js.extensions.listDialog
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.session.Session
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.share.BottomShareDialog
import net.welvedor.loudly.ui.components.share.ShareModel
import net.welvedor.loudly.ui.extensions.createDialog

class MoreOptionsMediator(
    private val context: Context?,
    private val session: Session?
) {

    private fun isOwnMedia(media: MediaEntity?): Boolean {
        // A null session makes the right side null, so the media then counts as own only if its
        // artist identifier is also null.
        return media != null && media.artist.identifier == session?.user?.identifier
    }

    /**
     * Built once per mediator and reused; its handler is empty, so picking it does nothing.
     */
    private val alreadyReported by lazy {
        DialogAction(
            DialogItem(
                null, context?.getString(R.string.songCell_reported).orEmpty(), true
            )
        ) { }
    }

    private fun report(action: () -> Unit): DialogAction {
        return DialogAction(
            DialogItem(
                null, context?.getString(R.string.songCell_report).orEmpty()
            )
        ) { action() }
    }

    /**
     * Null media still gets the report entry and own media gets none. Otherwise the session
     * decides, and a missing session counts as not reported: with a null session, null == true is
     * false, so reportDialog is returned.
     */
    fun report(media: MediaEntity?, action: () -> Unit): DialogAction? {
        val reportDialog = report(action)
        when {
            media == null -> return reportDialog
            isOwnMedia(media) -> return null
            else -> return if (session?.hasReportedMedia(media) == true) {
                alreadyReported
            } else {
                reportDialog
            }
        }
    }

    fun delete(action: () -> Unit): DialogAction {
        return DialogAction(
            DialogItem(
                null, context?.getString(R.string.delete).orEmpty()
            )
        ) { action() }
    }

    fun shareTrack(action: () -> Unit): DialogAction {
        return DialogAction(
            DialogItem(
                null, context?.getString(R.string.songCell_shareTrack).orEmpty()
            )
        ) { action() }
    }

    fun shareDialog(model: ShareModel): BottomShareDialog? {
        return context?.let { BottomShareDialog(it, model) }
    }

    fun deleteWithConfirmation(
        media: MediaEntity,
        action: () -> Unit
    ): Dialog? {
        // With no context this returns null and no dialog is built.
        return context?.let { context ->
            context.createDialog(
                context.getString(getDeleteConfirmationMessage(media)),
                context.getString(R.string.hold_up),
                context.getString(R.string.modal_display_cancel),
                context.getString(R.string.delete)
            ) { action() }
        }
    }

    private fun getDeleteConfirmationMessage(media: MediaEntity): Int {
        // Any MediaEntity other than Song gets the video wording.
        return if (media is Song) R.string.delete_song_description else R.string.delete_video_description
    }

    fun actionIfOwner(media: MediaEntity?, dialogAction: DialogAction): DialogAction? {
        return if (isOwnMedia(media)) dialogAction else null
    }

    fun actionIfNotOwner(media: MediaEntity?, dialogAction: DialogAction): DialogAction? {
        return if (isOwnMedia(media)) null else dialogAction
    }

    fun optionsDialog(actions: List<DialogAction?>): Dialog? {
        return context?.let { context -> context.listDialog(actions.filterNotNull()) }
    }

    companion object {
        /**
         * Lives in the companion so follow entries can be built without a mediator; isFollowed
         * true gives the unfollow label.
         */
        fun followAction(
            context: Context?,
            isFollowed: Boolean,
            action: () -> Unit
        ): DialogAction {
            return DialogAction(
                DialogItem(
                    null,
                    context?.getString(
                        if (isFollowed) R.string.userDetailsFragment_unFollowUser else R.string.userDetailsFragment_followUser
                    ).orEmpty()
                )
            ) { action() }
        }
    }

}
