/*
 * Runs delete and post requests against the repository and reports their progress on callEvent:
 * Start when called, Event when the request finishes either way, then Success or Error. Successful
 * results are also sent to updates, which additionally carries the comments-hidden and none
 * notifications. As a singleton, it keeps an in-memory set of reported comment ids that lasts as
 * long as the instance, and dispose cancels pending requests.
 */
package net.welvedor.loudly.comment.ui

import com.dravalor.android.js.helpers.ObservableEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.comment.model.CommentsRepository
import net.welvedor.loudly.comment.model.VideoComment
import net.welvedor.loudly.comment.network.Commentable

@Singleton
class CommentUseCase @Inject constructor(private val repository: CommentsRepository,
                                         val updates: CommentsInteractionEvents
) {
    sealed class CallUpdate(val event: ObservableEvent) {
        class Delete(event: ObservableEvent): CallUpdate(event)
        class Post(event: ObservableEvent): CallUpdate(event)
    }

    /**
     * Held only in memory, and the set collapses duplicate ids.
     */
    private var reportedComments = mutableSetOf<String>()
    /**
     * A PublishSubject delivers only to current subscribers, so a screen that subscribes after a
     * call starts misses its earlier stages.
     */
    private val _callEvent = PublishSubject.create<CallUpdate>()
    val callEvent: Observable<CallUpdate> = _callEvent
    private var disposables = CompositeDisposable()

    fun deleteComment(comment: VideoComment) {
        _callEvent.onNext(CallUpdate.Delete(ObservableEvent.Start))
        repository
                .deleteComment(comment.id, comment.commentableId, comment.entityType)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent {
                    _callEvent.onNext(CallUpdate.Delete(ObservableEvent.Event))
                }
                .subscribe({
                updates.sendEvent(CommentsInteractionEvents.Update.Delete(comment))
                _callEvent.onNext(CallUpdate.Delete(ObservableEvent.Success))
            }, {
                _callEvent.onNext(CallUpdate.Delete(ObservableEvent.Error(it)))
            }).addTo(disposables)
    }

    fun hasReportedComment(id: String): Boolean {
        return reportedComments.contains(id)
    }

    fun addReportedCommentId(id: String) {
        reportedComments += id
    }

    fun postComment(commentableId: String, comment: Commentable, type: MediaEntityType) {
        _callEvent.onNext(CallUpdate.Post(ObservableEvent.Start))
        // The entity type is passed as its lowercased enum name, and toLowerCase without a locale
        // argument uses the default locale.
        repository.postComment(commentableId, comment, type.name.toLowerCase())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent { _, _ ->
                    _callEvent.onNext(CallUpdate.Post(ObservableEvent.Event))
                }
                .subscribeBy(onError = {
                    _callEvent.onNext(CallUpdate.Post(ObservableEvent.Error(it)))
                }, onSuccess = {
                    updates.sendEvent(CommentsInteractionEvents.Update.Post(it))
                    _callEvent.onNext(CallUpdate.Post(ObservableEvent.Success))
                })
                .addTo(disposables)
    }

    fun hideComments() {
        updates.sendEvent(CommentsInteractionEvents.Update.CommentsHidden)
    }

    fun dispose() {
        updates.sendEvent(CommentsInteractionEvents.Update.None)
        // clear, not dispose, cancels in-flight calls but still lets later deleteComment or
        // postComment calls subscribe.
        disposables.clear()
    }
}
