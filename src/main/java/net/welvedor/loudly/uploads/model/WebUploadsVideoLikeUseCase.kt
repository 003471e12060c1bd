/*
 * Passes like and unlike events for web uploads to whoever is subscribed to one shared
 * PublishSubject. Every call returns true.
 */
package net.welvedor.loudly.uploads.model

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

import net.welvedor.interactions.SharedVideoLikeUseCase

@Singleton
class WebUploadsVideoLikeUseCase @Inject constructor() : SharedVideoLikeUseCase {

    private var _videoLikeIdsChangeSet: PublishSubject<SharedVideoLikeUseCase.ChangeSet> =
        PublishSubject.create()

    override val videoLikeIdsChangeSet: Observable<SharedVideoLikeUseCase.ChangeSet>
        get() = _videoLikeIdsChangeSet

    override fun likeVideo(userId: String, videoId: String): Boolean {
        // A PublishSubject keeps no past events, so a subscriber that attaches after this call
        // never sees this change.
        _videoLikeIdsChangeSet.onNext(SharedVideoLikeUseCase.ChangeSet.Like(userId, videoId))
        return true
    }

    override fun unLikeVideo(userId: String, videoId: String): Boolean {
        _videoLikeIdsChangeSet.onNext(SharedVideoLikeUseCase.ChangeSet.UnLike(userId, videoId))
        return true
    }
}
