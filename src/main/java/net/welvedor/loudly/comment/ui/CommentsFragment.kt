/*
 * Displays the comments of one video and lets the user post new ones, through CommentsViewModel.
 * onCreate starts the first page load from the fragment arguments. onViewCreated wires the header,
 * list, input and post button, and observeViewModel maps each view model stream onto the adapter,
 * the dialogs and the buttons. Scroll events drive paging by reporting the item count and the last
 * visible position. commentsHidden decides in onDestroy whether CommentsHidden still has to be
 * sent.
 */
package net.welvedor.loudly.comment.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dravalor.android.js.extensions.afterTextChanged
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.extensions.showProgress
import com.dravalor.android.js.helpers.ErrorHandler
import com.dravalor.android.js.navigation.modalPresenter

import javax.inject.Inject
import javax.inject.Provider

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.comment.R
import net.welvedor.loudly.di.AbstractViewModelFactory
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.network.Resource
import net.welvedor.loudly.ui.helpers.argument

/**
 * The paged comments of a TV episode or an upload, with an input to post a new one. It is shown
 * as a modal or as a bottom sheet.
 */
class CommentsFragment : BottomSheetDialogFragment(), Injectable {

    @Inject
    lateinit var factory: AbstractViewModelFactory<CommentsViewModel>

    @Inject
    lateinit var commentsPresenterProvider: Provider<CommentPresenter>

    @Inject
    lateinit var errorDelegate: ErrorHandler

    @Inject
    lateinit var interactionEvents: CommentsInteractionEvents

    /**
     * These are backed by the fragment's arguments and set in newInstance. onCreate reads videoId
     * and mediaEntityType, so both must be set before the fragment is created.
     */
    private var videoId: String by argument()
    private var videoCreatorId: String by argument()
    private var mediaEntityType: String by argument()
    private var showToolbar: Boolean by argument()

    /**
     * The view model is scoped to this fragment, so loaded pages survive configuration changes.
     * factory has to be injected before the first access, which happens in onCreate.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, factory).get(CommentsViewModel::class.java) }

    private val commentsAdapter by lazy { CommentsAdapter(commentsPresenterProvider) }

    private var progressDialog: Dialog? = null

    // Set once the listeners have been told the comments are hidden, so they are told only once.
    private var commentsHidden = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf throws IllegalArgumentException unless the argument is exactly the name of a
        // MediaEntityType constant.
        viewModel.startInitialLoad(videoId, MediaEntityType.valueOf(mediaEntityType))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_comments, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress dialog is created hidden here; dialogProgress then shows or dismisses it.
        progressDialog = view.context.showProgress(shouldShow = false)

        view.findViewById<View>(R.id.comments_toolbar).setVisibility(showToolbar)
        view.findViewById<TextView>(R.id.comments_title).text = videoCreatorId
        view.findViewById<ImageView>(R.id.comments_close).setOnClickListener {
            // The close button only sends the event. It neither closes the fragment nor sets
            // commentsHidden.
            interactionEvents.sendEvent(CommentsInteractionEvents.Update.CommentsHidden)
        }

        initRecyclerView(view.findViewById(R.id.comments_recyclerView))

        val input = view.findViewById<EditText>(R.id.comments_input)
        input.afterTextChanged { viewModel.onCommentInputChanged(it) }
        view.findViewById<ImageButton>(R.id.comments_postButton).apply {
            // The button starts disabled and follows isPostButtonDisabled from then on.
            isEnabled = false
            // The input is read at click time. The field is cleared only when postedComment
            // delivers the new comment.
            setOnClickListener { viewModel.postComment(videoId, input.text.toString()) }
        }

        observeViewModel(view)
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = commentsAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This runs on every scroll step, in both directions. The view model gets values
                // such as itemCount 20 and last visible 18, and decides whether to fetch the next
                // page.
                viewModel.onRecyclerViewScrolled(videoId, layoutManager.itemCount, layoutManager.findLastVisibleItemPosition())
            }
        })
    }

    private fun observeViewModel(view: View) {
        viewModel.data.observe(viewLifecycleOwner, Observer {
            // The spinner hides on the first result of any kind, failures included. Only Success
            // results are passed to the adapter.
            view.findViewById<View>(R.id.comments_progress).setVisibility(false)
            if (it is Resource.Success) {
                commentsAdapter.addData(it.data)
            }
        })
        viewModel.postedComment.observe(viewLifecycleOwner, Observer {
            commentsAdapter.addItem(it)
            view.findViewById<EditText>(R.id.comments_input).text = null
        })
        viewModel.deletedComment.observe(viewLifecycleOwner, Observer {
            commentsAdapter.removeItemById(it)
        })
        viewModel.dialogProgress.observe(viewLifecycleOwner, Observer {
            if (it) progressDialog?.show() else progressDialog?.dismiss()
        })
        viewModel.onError.observe(viewLifecycleOwner, Observer {
            errorDelegate.showError(it)
        })
        viewModel.isPostButtonDisabled.observe(viewLifecycleOwner, Observer {
            view.findViewById<ImageButton>(R.id.comments_postButton).isEnabled = !it
        })
        viewModel.loadingNextPageProgress.observe(viewLifecycleOwner, Observer {
            commentsAdapter.toggleLoadingCellVisibility(it)
        })
        // Comments are hidden by the close button, and when a comment is reported.
        viewModel.onCommentsHide.observe(viewLifecycleOwner, Observer {
            // This is set before close(), so onDestroy, which can follow the dismissal, does not
            // send CommentsHidden again.
            commentsHidden = true
            close()
        })
    }

    private fun close() {
        // When the fragment is shown as a dialog it dismisses itself. Otherwise the modal
        // presenter removes it, and if there is no presenter nothing happens.
        if (showsDialog) {
            dismiss()
        } else {
            modalPresenter?.dismissModalFragment()
        }
    }

    override fun onDestroyView() {
        // The dialog is dismissed with the view so it does not outlive the view's window; the next
        // onViewCreated creates a new one.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Closed by back press or by swiping the sheet away: the player still has to know.
        if (!commentsHidden) {
            interactionEvents.sendEvent(CommentsInteractionEvents.Update.CommentsHidden)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * mediaEntityType must be the name of a MediaEntityType constant, because onCreate parses
         * it with valueOf.
         */
        fun newInstance(
            videoId: String,
            videoCreatorId: String,
            mediaEntityType: String,
            showToolbar: Boolean = true
        ): CommentsFragment = CommentsFragment().apply {
            this.videoId = videoId
            this.videoCreatorId = videoCreatorId
            this.mediaEntityType = mediaEntityType
            this.showToolbar = showToolbar
        }
    }
}
