/*
 * Drives one comment item: onBind stores the comment and pushes it and its author to the view, and
 * the more button opens a dialog whose type and handler depend on who owns the comment and on its
 * report history. Reporting keeps the comment id, opens the report form and hides comments. The
 * forwarder subscription made in onAttach records that id as reported once a Success action
 * arrives, and onDetach clears that subscription and the view.
 */
package net.welvedor.loudly.comment.ui

import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.helpers.SessionInfoHolder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import net.welvedor.loudly.comment.model.User
import net.welvedor.loudly.comment.model.VideoComment
import net.welvedor.loudly.comment.ui.helpers.DialogActionFactory.Type
import net.welvedor.loudly.comment.ui.helpers.DialogActionFactory.Type.AlreadyReported
import net.welvedor.loudly.comment.ui.helpers.DialogActionFactory.Type.Delete
import net.welvedor.loudly.comment.ui.helpers.DialogActionFactory.Type.Report
import net.welvedor.loudly.helpers.EventForwarder

class CommentPresenter @Inject constructor(
        private val commentsUseCase: CommentUseCase,
        private val navigator: Navigator,
        private val sessionInfoHolder: SessionInfoHolder,
        private val eventForwarder: EventForwarder) {

    private var currentModel: VideoComment? = null
    /**
     * Set only by reportComment and never cleared; the subscription from onAttach reads it
     * whenever a forwarder event arrives.
     */
    private var reportedCommentId: String? = null
    private var view: View? = null
    private var disposables = CompositeDisposable()

    interface View {
        fun updateForComment(model: VideoComment)
        fun updateForUserInfo(model: User)
        fun displayMoreOptionsDialog(type: Type, clickHandler: () -> Unit)
    }

    fun onAttach(view: View) {
        this.view = view
        eventForwarder.events
                .subscribe {
                    // Without a pending report nothing happens, and any action other than Success
                    // leaves the id unrecorded.
                    reportedCommentId?.apply {
                        if (it == EventForwarder.Action.Success) {
                            commentsUseCase.addReportedCommentId(this)
                        }
                    }
                }
                .addTo(disposables)
    }

    fun onBind(model: VideoComment, view: View) {
        this.view = view
        view.updateForComment(model)
        currentModel = model
        view.updateForUserInfo(model.user)
    }

    fun onMoreButtonClick() {
        val action = dialogAction()
        view?.displayMoreOptionsDialog(action.first, action.second)
    }

    private fun deleteComment() {
        currentModel?.apply {
            commentsUseCase.deleteComment(this)
        }
    }

    private fun reportComment() {
        currentModel?.apply {
            reportedCommentId = id
            navigator.navigate(NavigationTarget.ReportForm(reportType, id))
            commentsUseCase.hideComments()
        }
    }

    fun onArtistUIClicked() {
        currentModel?.apply {
            navigator.navigate(NavigationTarget.UserDetails(userId))
        }
    }

    private fun dialogAction(): Pair<Type, () -> Unit> {
        // The owner of the bound comment gets Delete, and any other user gets a report action.
        if (sessionInfoHolder.userId == currentModel?.userId) {
            return Delete to ::deleteComment
        } else {
            return reportAction()
        }
    }

    private fun reportAction(): Pair<Type, () -> Unit> {
        var type: Type = Report
        var function: () -> Unit = ::reportComment
        currentModel?.let {
            // A null id or an id not yet recorded keeps Report; only a recorded id switches to
            // AlreadyReported, with a handler that does nothing, so the dialog cannot send a
            // second report.
            if (it.id?.let { id -> commentsUseCase.hasReportedComment(id) } == true) {
                type = AlreadyReported
                function = {  }
            }
        }
        return type to function
    }

    fun onDetach() {
        // clear, not dispose, keeps the container usable, so a later onAttach can add a new
        // subscription to it.
        disposables.clear()
        view = null
    }
}
