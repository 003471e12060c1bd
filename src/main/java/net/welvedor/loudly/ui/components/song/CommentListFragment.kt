/*
 * Lists the comments of a stream through the base stream fragment, binding each element to a
 * comment cell, and posts new text from an input below the list. The view model, built lazily from
 * the lambda given to invoke, holds the session and the CommentSource. Posting and reporting both
 * branch on CommentSource: a media gets a comment added, while a crew gets a message on its board,
 * and reports use a matching violation type. After a successful post, the input is cleared, the
 * keyboard is hidden, the list reloads and the delegate is told.
 */
package net.welvedor.loudly.ui.components.song

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton

import com.dravalor.android.js.mucoarena.entity.Comment
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import io.reactivex.android.schedulers.AndroidSchedulers

import net.welvedor.interactions.Violation
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.report.ReportFormFragment
import net.welvedor.loudly.ui.components.report.ReportFormViewModel
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.components.user.showUserDetail
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.hideKeyboard
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.showKeyboard
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.navigation.showAlwaysModalPushToStack

/**
 * The comments of a media, or the messages of a crew board, with an input to post a new one.
 */
class CommentListFragment : StreamRecyclerViewFragment<Comment>(), StackNavigationItemProvider, CommentCell.Delegate {

    /**
     * Told after a comment was posted, so a summary of the comments can be loaded again.
     */
    interface Delegate {
        fun requestRefresh()
    }

    /**
     * With no session, cells stay unbound and posting does nothing. changeInputFocus focuses the
     * input and opens the keyboard once the view is created.
     */
    class ViewModel(
        val toolbarTitle: String,
        val session: Session?,
        val changeInputFocus: Boolean,
        val source: CommentSource,
        val delegate: Delegate?
    ) : androidx.lifecycle.ViewModel()

    companion object {
        /**
         * The view model is made from init when it is first read.
         */
        operator fun invoke(init: () -> ViewModel): CommentListFragment {
            val fragment = CommentListFragment()
            // Setting makeViewModel here, before the fragment is shown, makes sure the factory
            // exists before viewModel is first read.
            fragment.viewModelFactory.makeViewModel = init
            return fragment
        }
    }

    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    private val stackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem(): StackNavigationItem = stackNavigationItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_comment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is pushed as an optional, so the navigation item shows this source's title.
        stackNavigationItem.title.onNext(viewModel.toolbarTitle.asOptional())
        // The toolbar stays, so the input below the list stays on the screen.
        stackNavigationItem.disableAppBarLayoutBehavior.onNext(true.asOptional())

        view.findViewById<ImageButton>(R.id.commentList_send).setOnClickListener { postComment() }

        if (viewModel.changeInputFocus) {
            view.findViewById<EditText>(R.id.commentList_input).requestFocus()
            showKeyboard()
        }
    }

    override fun setupStream() {
        // Cells that are not CommentCell are skipped, and so is every cell when there is no
        // session. A null comment clears the cell's model.
        sink?.cellElementAppending = injectCells(CommentCellPreparation(), { comment: Comment?, _: Int, holder ->
            val cell = holder as? CommentCell ?: return@injectCells
            val session = viewModel.session ?: return@injectCells
            cell.model = comment?.let { CommentCell.Model(it, session, viewModel.source) }
            cell.delegate = this
            cell.handleInteraction = ::handleInteraction
        })
        // Only a loading indicator is shown as a state cell while the stream loads.
        sink?.cellLoadIndication = StateCellInjector(indicators = listOf(LoadingCellIndicator()))

        // Loading starts only after both injectors are set, so the first elements already use
        // them.
        loadStream()
    }

    private fun postComment() {
        val input = view?.findViewById<EditText>(R.id.commentList_input) ?: return
        // The text is trimmed, so input made only of whitespace posts nothing.
        val message = input.text.toString().trim()
        val session = viewModel.session ?: return
        if (message.isEmpty()) return

        // A Media source whose media is null yields null, and nothing is posted.
        val post = when (val source = viewModel.source) {
            is CommentSource.Media -> source.media?.let { session.addComment(it, message) }
            is CommentSource.Crew -> session.postCrewMessage(source.crewId, message)
        } ?: return

        // A progress display is shown while the post runs. On failure the error is shown and the
        // input keeps its text, so the user can send it again.
        post.withProgressDisplay(context)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                input.text.clear()
                hideKeyboard()
                sink?.requestReload()
                viewModel.delegate?.requestRefresh()
            }, { context?.showError(it) })
            .disposeOnDestroyView()
    }

    private fun handleInteraction(location: CommentCell.InteractionLocation, comment: Comment) {
        when (location) {
            // A tap on the image or on the name both open the commenter's profile.
            CommentCell.InteractionLocation.PROFILE_IMAGE,
            CommentCell.InteractionLocation.ARTIST_NAME -> showUserDetail(comment.commenter)
            CommentCell.InteractionLocation.REPORT_COMMENT -> reportComment(comment)
        }
    }

    private fun reportComment(comment: Comment) {
        // The violation type follows the source, so a comment on a media is reported as Comment
        // and a crew board message as CrewMessage, each with the comment's identifier.
        val entityType = when (viewModel.source) {
            is CommentSource.Media -> Violation.EntityType.Comment
            is CommentSource.Crew -> Violation.EntityType.CrewMessage
        }
        showAlwaysModalPushToStack(ReportFormFragment {
            ReportFormViewModel(viewModel.session, ReportFormFragment.ReportType(comment.identifier, entityType))
        })
    }

    /**
     * A deleted comment reloads the whole list.
     */
    override fun refreshComments(source: CommentCell) {
        // The reload brings the list back in step with the server after the cell removed its
        // comment.
        sink?.requestReload()
    }

    /**
     * Every element is drawn as a comment cell.
     */
    private class CommentCellPreparation : ElementCellPreparation {
        /**
         * The index is ignored, so every element gets the comment view type.
         */
        override fun cellPositionAt(index: Int) = RecyclerViewCellType.COMMENT_CELL.getViewType()
    }
}
