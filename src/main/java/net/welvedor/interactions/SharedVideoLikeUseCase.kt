/*
 * Contract for liking and unliking videos, with a stream of the changes that were actually
 * applied.
 */
package net.welvedor.interactions

import io.reactivex.Observable

interface SharedVideoLikeUseCase {

  fun likeVideo(userId: String, videoId: String): Boolean

  fun unLikeVideo(userId: String, videoId: String): Boolean

  val videoLikeIdsChangeSet: Observable<ChangeSet>

  /**
   * changeCount is +1 for Like and -1 for UnLike, so consumers can add it straight onto a like
   * counter.
   */
  sealed class ChangeSet(val userId: String, val videoId: String, val changeCount: Int) {

    class Like(
      userId: String,
      videoId: String
    ) : ChangeSet(userId, videoId, 1)

    class UnLike(
      userId: String,
      videoId: String
    ) : ChangeSet(userId, videoId, -1)
  }
}
