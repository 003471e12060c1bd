/*
 * Backs a comments screen: it loads comments page by page from the repository into `data`, and
 * turns the comment use case's update and call-state streams into one-shot LiveData signals for
 * the view. startInitialLoad fetches page one and, if that page is full, one more page. After
 * that, onRecyclerViewScrolled pulls further pages as the list end nears. Posts and deletes edit
 * the same list object held inside the current Success resource, so that list is shared mutable
 * state. All subscriptions go into one CompositeDisposable, which is cleared in onCleared.
 */
package net.welvedor.loudly.comment.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravalor.android.js.helpers.ObservableEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.comment.model.CommentsRepository
import net.welvedor.loudly.comment.model.VideoComment
import net.welvedor.loudly.comment.network.Commentable
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.network.Resource
import net.welvedor.loudly.ui.helpers.SingleLiveEvent

@ModuleScope
class CommentsViewModel @Inject constructor(
    private val repository: CommentsRepository,
    private val commentUseCase: CommentUseCase
) : ViewModel() {

    /**
     * Recomputed after each successful page and true only when that page held exactly PAGE_SIZE
     * items.
     */
    private var hasMoreElements = false
    private val disposables = CompositeDisposable()
    val data: MutableLiveData<Resource<MutableList<VideoComment>>> = MutableLiveData()
    private val _postedComment = SingleLiveEvent<VideoComment>()
    val postedComment: LiveData<VideoComment> = _postedComment
    private val _deletedComment = SingleLiveEvent<String>()
    val deletedComment: LiveData<String> = _deletedComment
    private val _dialogProgress = SingleLiveEvent<Boolean>()
    val dialogProgress: LiveData<Boolean> = _dialogProgress
    private val _onError = SingleLiveEvent<Throwable>()
    val onError: LiveData<Throwable> = _onError
    private val _isPostButtonDisabled = SingleLiveEvent<Boolean>()
    val isPostButtonDisabled: LiveData<Boolean> = _isPostButtonDisabled
    private val _loadingNextPageProgress = SingleLiveEvent<Boolean>()
    val loadingNextPageProgress: LiveData<Boolean> = _loadingNextPageProgress
    /**
     * Unlike the other signals, this one is exposed mutable.
     */
    val onCommentsHide = SingleLiveEvent<Boolean>()

    /**
     * Page number sent to the repository; it only grows and is never reset.
     */
    private var currentPage = FIRST_PAGE
    /**
     * Stays at this default until startInitialLoad runs; its lowercased name is sent as the type.
     */
    private var entityType = MediaEntityType.LOUDLY_TV

    init {
        commentUseCase
            .updates
            .commentUpdates
            .subscribe {
                handleCommentUpdates(it)
            }
            .addTo(disposables)
        commentUseCase
            .callEvent
            .subscribe {
                handleCallUpdate(it.event)
            }
            .addTo(disposables)
    }

    private fun handleCommentUpdates(update: CommentsInteractionEvents.Update) {
        if (update is CommentsInteractionEvents.Update.Delete) {
            // comments() returns the list inside the current Success, so this edits it in place
            // without a new emission; with no Success, it edits a throwaway list.
            comments().removeAll { it.id == update.comment.id }
            _deletedComment.value = update.comment.id
        } else if (update is CommentsInteractionEvents.Update.Post) {
            // The view gets the posted comment before it is appended to the list.
            _postedComment.value = update.comment
            comments().add(update.comment)
        } else if (update is CommentsInteractionEvents.Update.CommentsHidden) {
            onCommentsHide.value = true
        }
    }

    private fun handleCallUpdate(event: ObservableEvent) {
        if (event is ObservableEvent.Start) {
            _dialogProgress.value = true
        } else if (event is ObservableEvent.Event) {
            _dialogProgress.value = false
        } else if (event is ObservableEvent.Error) {
            _dialogProgress.value = false
            onError(event.error)
        }
    }

    fun startInitialLoad(id: String, type: MediaEntityType) {
        entityType = type
        // loadNext is true, so a full first page chains exactly one extra page, since loadNextPage
        // then passes false.
        loadData(id, true)
    }

    private fun loadData(id: String, loadNext: Boolean) {
        repository
            .videoComments(id, entityType.name.toLowerCase(), currentPage)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _loadingNextPageProgress.value = false
                onSuccess(it, id, loadNext)
            }, {
                onError(it)
                // Once data holds Failure, onSuccess no longer publishes later pages.
                data.value = Resource.Failure(it)
                _loadingNextPageProgress.value = false
            })
            .addTo(disposables)
    }

    fun postComment(id: String, message: String) {
        // Only the empty string is rejected; whitespace-only messages are still posted.
        if (message.isEmpty()) return
        commentUseCase.postComment(
            id,
            Commentable(
                id,
                message
            ),
            entityType
        )
    }

    private fun loadNextPage(id: String) {
        // The progress flag doubles as an in-flight lock, so scroll events can't stack requests.
        if (!hasMoreElements) return
        if (_loadingNextPageProgress.value == true) return
        _loadingNextPageProgress.value = true
        // The page advances before the request is made.
        currentPage++
        loadData(id, false)
    }

    fun onRecyclerViewScrolled(loudlyTvId: String, totalItemCount: Int, lastVisiblePosition: Int) {
        // Example: 25 items with the last visible at 18 gives 7, which is below 10, so the next
        // page loads.
        if (totalItemCount - lastVisiblePosition < PAGE_SIZE) {
            loadNextPage(loudlyTvId)
        }
    }

    private fun onSuccess(newModel: List<VideoComment>, id: String, loadNext: Boolean) {
        // Publishes only from null, Loading or Success; even when the page is dropped,
        // hasMoreElements is still updated below.
        data.value
            .let { liveData ->
                if (liveData == null || liveData is Resource.Loading || liveData is Resource.Success) {
                    // Appends to the existing list object and wraps it in a new Success so
                    // observers are notified.
                    data.value = Resource.Success(comments().apply {
                        addAll(newModel)
                    })
                }
            }
        // A full page means more comments may follow
        hasMoreElements = newModel.size == PAGE_SIZE
        if (hasMoreElements and loadNext) loadNextPage(id)
    }

    /**
     * Falls back to a fresh empty list, so callers' edits are lost unless data is Success.
     */
    fun comments() = (data.value as? Resource.Success)?.data ?: mutableListOf()

    private fun onError(error: Throwable) {
        _onError.value = error
    }

    fun onCommentInputChanged(input: String) {
        _isPostButtonDisabled.value = input.isEmpty()
    }

    override fun onCleared() {
        super.onCleared()
        // Ends both the paging and use-case subscriptions before the use case is disposed.
        disposables.clear()
        commentUseCase.dispose()
    }

    companion object {
        private const val FIRST_PAGE = 1
        /**
         * Serves both as the full-page test and as the scroll distance that triggers loading.
         */
        private const val PAGE_SIZE = 10
    }
}
