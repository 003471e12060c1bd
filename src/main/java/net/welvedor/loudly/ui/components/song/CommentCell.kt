/*
 * Binds one comment row in a list. Setting model puts the comment text, date, marked background
 * and the commenter's avatar into the views, and works out which of four ownership cases applies.
 * The more button turns that case into a dialog of report and delete actions. Report goes back to
 * the owner through handleInteraction with REPORT_COMMENT, while delete calls the session directly
 * and then asks delegate to refresh. Taps on the avatar and the name also go to handleInteraction.
 * Every subscription is tied to disposeOnRecycle, so a reused row drops its earlier bindings.
 */
package net.welvedor.loudly.ui.components.song

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import at.blogc.android.views.ExpandableTextView

import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.extensions.DialogItem
import com.dravalor.android.js.extensions.listDialog
import com.dravalor.android.js.helpers.humanReadable
import com.dravalor.android.js.mucoarena.entity.Comment
import com.dravalor.android.js.mucoarena.entity.CommentInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.ui.ExpandableTextViewController
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Completable
import io.reactivex.Observable

import kotlin.properties.Delegates

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircleWithPlaceholder
import net.welvedor.loudly.ui.extensions.setVisibility
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.ui.helpers.getOnInfo

class CommentCell(override val view: View) : BaseViewHolder(view) {
    var delegate: Delegate? = null
    /**
     * Each assignment rebinds the row, including an assignment of null. The comment and its
     * commenter are wrapped as Optionals so that a null model still flows through getOnInfo into
     * both updateUI overloads. type is then recomputed, and it becomes null when model is null.
     */
    var model: Model? by Delegates.observable<Model?>(null) { _, _, newValue ->
        val commentObservable = Observable.just(newValue?.comment.asOptional())
        val user = newValue?.comment?.commenter
        val userObservable = Observable.just(user.asOptional())
        commentObservable
                .getOnInfo()
                .subscribe {
                    updateUI(it.unwrapped)
                }.disposeOnRecycle()
        userObservable.getOnInfo()
                .subscribe {
                    updateUI(it.unwrapped)
                }.disposeOnRecycle()
        type = newValue?.let { determineCommentType(it) }
    }
    var source: CommentSource? = null
    var type: CommentType? = null
    var handleInteraction: ((InteractionLocation, Comment) -> Unit)? = null

    private val expandableTextViewController: ExpandableTextViewController by lazy {
        ExpandableTextViewController(view.findViewById<ExpandableTextView>(R.id.commentCell_message), view.findViewById<Button>(R.id.commentCell_collapseOrExpandButton))
    }
    /**
     * The dialog actions are built on first use and then reused. Their labels take the crew
     * wording when the model's source is a crew at that moment.
     */
    private val report: DialogAction by lazy { reportAction() }
    private val alreadyReported: DialogAction by lazy { alreadyReportedAction() }
    private val delete: DialogAction by lazy { deleteAction() }

    init {
        view.findViewById<ImageView>(R.id.commentCell_userImage).setOnClickListener {
            handleInteraction(it)
        }
        view.findViewById<TextView>(R.id.commentCell_artistName).setOnClickListener {
            handleInteraction(it)
        }
        view.findViewById<ImageButton>(R.id.commentCell_moreButton).setOnClickListener {
            // When no type is set yet, the fallback OTHER_USER_OTHER offers only the report entry.
            val list = mapToAction(type ?: CommentType.OTHER_USER_OTHER)
            it.context?.listDialog(list)?.show()
        }
    }

    private fun deleteAction(): DialogAction {
        val text = if (model?.source is CommentSource.Crew) view.context.getString(R.string.delete_crew_message) else view.context.getString(R.string.commentList_deleteComment)
        val item = DialogItem(ContextCompat.getDrawable(view.context, R.drawable.delete_white_shadow), text)
        return DialogAction(item, { deleteComment() })
    }

    private fun reportAction(): DialogAction {
        val text = if (model?.source is CommentSource.Crew) view.context.getString(R.string.report_crew_message) else view.context.getString(R.string.reportForm_reportComment)
        val item = DialogItem(ContextCompat.getDrawable(view.context, R.drawable.ic_warning_primary), text)
        return DialogAction(item, { reportComment() })
    }

    private fun alreadyReportedAction(): DialogAction {
        val text = if (model?.source is CommentSource.Crew) view.context.getString(R.string.crew_message_reported) else view.context.getString(R.string.commentList_commentReported)
        val item = DialogItem(ContextCompat.getDrawable(view.context, R.drawable.done_gray), text, true)
        return DialogAction(item, { reportComment() })
    }

    /**
     * Report is offered only for comments written by others. Delete is offered only when the user
     * wrote the comment or owns the media or crew. For example, SOURCE_CREATOR_OTHER gives report
     * (or already reported) followed by delete, and OTHER_USER_OTHER gives the report entry alone.
     */
    private fun mapToAction(type: CommentType): List<DialogAction> {
        return when (type) {
            CommentCell.CommentType.SOURCE_CREATOR_OTHER -> {
                listOf(this.hasBeenReported(), this.delete)
            }
            CommentCell.CommentType.SOURCE_CREATOR_OWN -> {
                listOf(this.delete)
            }
            CommentCell.CommentType.OTHER_USER_OWN -> {
                listOf(this.delete)
            }
            CommentCell.CommentType.OTHER_USER_OTHER -> {
                listOf(this.hasBeenReported())
            }
        }
    }

    /**
     * Picks the already-reported entry when the session has recorded a report for this comment id.
     * Otherwise, including when no model is set, it picks the plain report entry.
     */
    private fun hasBeenReported(): DialogAction {
        val comment = model
        return if (comment != null) {
            if (comment.session.hasReportedComment(comment.comment.identifier)) {
                this.alreadyReported
            } else {
                this.report
            }
        } else {
            this.report
        }
    }

    private fun handleInteraction(view: View) {
        val comment = model
        val handle = handleInteraction
        if (handle != null && comment != null) {
            val location = interactionLocationForView(view)
            if (location != null) {
                handle.invoke(location, comment.comment)
            }
        }
    }

    /**
     * Only the avatar and the artist name get listeners, so any other id yields null and the tap
     * is dropped.
     */
    private fun interactionLocationForView(view: View): InteractionLocation? {
        return when(view.id) {
            R.id.commentCell_userImage -> InteractionLocation.PROFILE_IMAGE
            R.id.commentCell_artistName -> InteractionLocation.ARTIST_NAME
            else -> null
        }
    }

    /**
     * Both report entries lead here. The session is checked again, so a comment already reported
     * does not reach handleInteraction through this path, and nothing happens without a model.
     */
    private fun reportComment() {
        val comment = model
        if (comment != null) {
            if (comment.session.hasReportedComment(comment.comment.identifier)) {
                // do nothing since the comment has already been reported
            } else {
                handleReportCommentInteraction(comment.comment)
            }
        }
    }

    /**
     * Nothing happens when there is no model or when deleteCall gives null. On success the
     * delegate is asked to reload the list, and a failure is shown as an error on the view's
     * context.
     */
    private fun deleteComment() {
        model?.let { model ->
            deleteCall(model)?.let { deleteCall ->
                deleteCall.withProgressDisplay(view.context).subscribe({
                    delegate?.refreshComments(this)
                }, {
                    it?.let {
                        view.context?.showError(it)
                    }
                }).disposeOnRecycle()
            }
        }
    }

    /**
     * Returns null only for a media source whose media is null. Crew comments are deleted with
     * deleteCrewMessage using the crew id.
     */
    private fun deleteCall(model: Model): Completable? {
        val source = model.source
        return when(source) {
            is CommentSource.Media -> {
                val media = source.media ?: return null
                model.session.deleteComment(media, model.comment.identifier)
            }
            is CommentSource.Crew -> {
                model.session.deleteCrewMessage(source.crewId, model.comment.identifier)
            }
        }
    }

    private fun handleReportCommentInteraction(comment: Comment) {
        handleInteraction?.invoke(InteractionLocation.REPORT_COMMENT, comment)
    }

    fun determineCommentType(model: Model): CommentType {
        // Ownership is decided by comparing identifiers with the session's user. Example: user u1,
        // commenter u1 and media artist u2 give ownComment true and ownSource false, hence
        // OTHER_USER_OWN and a delete-only menu.
        val ownComment = model.comment.commenter.identifier == model.session.user?.identifier
        val userIdentifier = model.session.user?.identifier
        // The source counts as owned when the user is the media's artist or the crew's admin.
        val ownSource = when(val source = model.source) {
            is CommentSource.Media -> source.media?.artist?.identifier == userIdentifier
            is CommentSource.Crew -> source.crewAdminId == userIdentifier
        }
        return when {
            ownComment && ownSource -> CommentType.SOURCE_CREATOR_OWN
            ownComment.not() && ownSource -> CommentType.SOURCE_CREATOR_OTHER
            ownSource.not() && ownComment -> CommentType.OTHER_USER_OWN
            else -> CommentType.OTHER_USER_OTHER
        }
    }

    private fun updateUI(comment: CommentInfo?) {
        // The row may be recycled, so the message is collapsed and the expand button hidden before
        // the new text goes in. showCollapseButtonIfNeeded runs last, once the final text is set.
        view.findViewById<ExpandableTextView>(R.id.commentCell_message).collapse()
        val collapseButton = view.findViewById<Button>(R.id.commentCell_collapseOrExpandButton)
        collapseButton.setVisibility(false)
        // A null comment leaves the name and message as empty strings.
        val artistName = comment?.artistName ?: ""
        val message = comment?.message ?: ""
        // Marked comments get the secondary surface colour; every other comment, and a null one,
        // gets a transparent background.
        val backgroundColor = if (comment?.marked == true) {
            ContextCompat.getColor(view.context, R.color.colorSecondarySurface)
        } else {
            Color.TRANSPARENT
        }
        view.findViewById<TextView>(R.id.commentCell_artistName).text = artistName
        view.findViewById<ExpandableTextView>(R.id.commentCell_message).text = message
        view.findViewById<ConstraintLayout>(R.id.commentCell_rootLayout).setBackgroundColor(backgroundColor)
        displayDate(comment)
        expandableTextViewController.showCollapseButtonIfNeeded()
    }

    private fun displayDate(comment: CommentInfo?) {
        // The date label is written only when a creation date exists.
        comment?.dateCreated?.let {
            view.findViewById<TextView>(R.id.commentCell_timeSinceCreation).text = it.humanReadable()
        }
    }

    private fun updateUI(user: UserInfo?) {
        view.context.loadImageCroppedCircleWithPlaceholder(user?.profileImageURL, R.drawable.user_logo_default, view.findViewById(R.id.commentCell_userImage))
    }

    interface Delegate {
        fun refreshComments(source: CommentCell)
    }

    enum class InteractionLocation {
        PROFILE_IMAGE, ARTIST_NAME, REPORT_COMMENT
    }

    /*
    ** Cases
    ** (1) Source Creator - Other
    ** (2) Source Creator - Own
    ** (3) Other User Comment - Own
    ** (4) Other User Comment - Other
    */
    enum class CommentType(
            ) {
        SOURCE_CREATOR_OTHER,
        SOURCE_CREATOR_OWN,
        OTHER_USER_OWN,
        OTHER_USER_OTHER
    }

    data class Model(val comment: Comment, val session: Session, val source: CommentSource)
}
