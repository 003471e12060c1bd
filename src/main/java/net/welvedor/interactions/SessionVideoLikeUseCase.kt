/*
 * Keeps the session's liked video ids in memory and publishes them through Rx subjects, following
 * the same copy-on-write pattern as the follow use case. Each mutator works on a copy of the
 * current set and emits only when the set changed, so repeated likes or unlikes of one id emit
 * nothing. Single likes and unlikes also emit a change set carrying the user id, while the bulk
 * add only updates the set.
 */
package net.welvedor.interactions

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionVideoLikeUseCase @Inject constructor() : SharedVideoLikeUseCase {

  private val _videoLikedIds: BehaviorSubject<Set<String>> = BehaviorSubject.createDefault<Set<String>>(emptySet())

  private val _videoLikeIdsChangeSet: PublishSubject<SharedVideoLikeUseCase.ChangeSet> = PublishSubject.create()

  val videoLikedIds: Observable<Set<String>> = _videoLikedIds

  override val videoLikeIdsChangeSet: Observable<SharedVideoLikeUseCase.ChangeSet> = _videoLikeIdsChangeSet

  /**
   * Emits no change set, so change-set listeners miss ids added this way.
   */
  fun addLikedVideoIds(set: Set<String>): Boolean {
    val updatedVideoIdsSet = likedVideoIds()
    val updated = updatedVideoIdsSet.addAll(set)
    if (updated) {
      _videoLikedIds.onNext(updatedVideoIdsSet)
    }
    return updated
  }

  /**
   * The set is keyed by video id alone; userId is carried only in the emitted change set.
   */
  override fun likeVideo(userId: String, videoId: String): Boolean {
    val updatedVideoIdsSet = likedVideoIds()
    val updated = updatedVideoIdsSet.add(videoId)
    if (updated) {
      _videoLikedIds.onNext(updatedVideoIdsSet)
      _videoLikeIdsChangeSet.onNext(SharedVideoLikeUseCase.ChangeSet.Like(userId, videoId))
    }
    return updated
  }

  override fun unLikeVideo(userId: String, videoId: String): Boolean {
    val updatedVideoIdsSet = likedVideoIds()
    val updated = updatedVideoIdsSet.remove(videoId)
    if (updated) {
      _videoLikedIds.onNext(updatedVideoIdsSet)
      _videoLikeIdsChangeSet.onNext(SharedVideoLikeUseCase.ChangeSet.UnLike(userId, videoId))
    }
    return updated
  }

  /**
   * Returns a mutable copy, so edits never touch the set already emitted.
   */
  private fun likedVideoIds() = _videoLikedIds.value?.toMutableSet() ?: mutableSetOf()

  /**
   * Copies the whole set just to test membership.
   */
  fun isVideoLiked(identifier: String) = likedVideoIds().contains(identifier)
}
