/*
 * Applies like and unlike actions to videos and trivia optimistically. Each call first pushes the
 * expected state onto a shared stream, then sends the request through the repository. If that
 * request fails, it pushes the opposite state. Observers of updates therefore see both the
 * immediate change and any later revert.
 */
package net.welvedor.loudly.tv.ui.video_list

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import net.welvedor.loudly.tv.network.TvRepository

class LikeUseCase @Inject constructor(
        private val repository: TvRepository
) {

    /**
     * Video and Trivia updates have the same fields, so observers tell them apart by subtype; a
     * Trivia update carries the id of its video.
     */
    sealed class LikeUpdate(val id: String, val isLiked: Boolean) {

        class Video(id: String, isLiked: Boolean) : LikeUpdate(id, isLiked)

        class Trivia(id: String, isLiked: Boolean) : LikeUpdate(id, isLiked)
    }

    /**
     * As a BehaviorSubject, it gives each new subscriber only the most recent update, not the
     * whole history.
     */
    private val _updates = BehaviorSubject.create<LikeUseCase.LikeUpdate>()
    private val disposables = CompositeDisposable()

    val updates: Observable<LikeUpdate>
        get() = _updates

    fun likeVideo(id: String) {
        // Emitted before the request, so the UI shows the like without waiting for the network.
        _updates.onNext(LikeUpdate.Video(id, true))
        // Success emits nothing; on error the handler runs on the main thread and emits isLiked
        // false, which undoes the optimistic change.
        repository.likeVideo(id).observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { _updates.onNext(LikeUpdate.Video(id, false)) })
                .addTo(disposables)
    }

    fun unlikeVideo(id: String) {
        _updates.onNext(LikeUpdate.Video(id, false))
        repository.unlikeVideo(id).observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { _updates.onNext(LikeUpdate.Video(id, true)) })
                .addTo(disposables)
    }

    fun likeTrivia(videoId: String) {
        _updates.onNext(LikeUpdate.Trivia(videoId, true))
        repository.likeTrivia(videoId).observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { _updates.onNext(LikeUpdate.Trivia(videoId, false)) })
                .addTo(disposables)
    }

    fun unlikeTrivia(videoId: String) {
        _updates.onNext(LikeUpdate.Trivia(videoId, false))
        repository.unlikeTrivia(videoId).observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { _updates.onNext(LikeUpdate.Trivia(videoId, true)) })
                .addTo(disposables)
    }

    /**
     * Cancels pending requests, so a failure arriving later no longer reverts the state; the
     * container still accepts new requests afterwards.
     */
    fun dispose() {
        disposables.clear()
    }
}
