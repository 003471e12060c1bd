/*
 * Keeps the session's set of followed user ids in memory and publishes it as an Rx stream. Each
 * mutator copies the current set, changes the copy and emits it only if something changed, so
 * subscribers never see a set being mutated. Single follows and unfollows also emit a ChangeSet,
 * but the bulk add does not.
 */
package net.welvedor.interactions

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionFollowUseCase @Inject constructor() {

  /**
   * Starts with an empty set, so new subscribers always get a current value at once.
   */
  private val _followedUserIds: BehaviorSubject<Set<String>> = BehaviorSubject.createDefault<Set<String>>(emptySet())

  /**
   * Emits only changes made after subscribing, with no replay.
   */
  private val _followedUserIdsChangeSet: PublishSubject<ChangeSet> = PublishSubject.create()

  val followedUserIds: Observable<Set<String>> = _followedUserIds

  val followedUserIdsChangeSet: Observable<ChangeSet> = _followedUserIdsChangeSet

  /**
   * Emits no ChangeSet, so change-set listeners miss ids added this way.
   */
  fun addFollowedUserIds(set: Set<String>): Boolean {
    val updatedUserSet = followedUserIds()
    val updated = updatedUserSet.addAll(set)
    if (updated) {
      _followedUserIds.onNext(updatedUserSet)
    }
    return updated
  }

  fun addFollowedUserId(userId: String): Boolean {
    val updatedUserSet = followedUserIds()
    val updated = updatedUserSet.add(userId)
    if (updated) {
      _followedUserIds.onNext(updatedUserSet)
      _followedUserIdsChangeSet.onNext(ChangeSet.Add(userId))
    }
    return updated
  }

  /**
   * Returns a mutable copy, so edits never touch the set already emitted.
   */
  private fun followedUserIds() = _followedUserIds.value?.toMutableSet() ?: mutableSetOf()

  fun removeFollowedUserIds(userId: String): Boolean {
    val updatedUserSet = followedUserIds()
    val updated = updatedUserSet.remove(userId)
    if (updated) {
      _followedUserIds.onNext(updatedUserSet)
      _followedUserIdsChangeSet.onNext(ChangeSet.Remove(userId))
    }
    return updated
  }

  fun isFollowingUser(userId: String): Boolean {
    return _followedUserIds.value?.contains(userId) ?: false
  }

  /**
   * changeCount is +1 for Add and -1 for Remove, so a follower count can be adjusted by summing
   * it.
   */
  sealed class ChangeSet(val userId: String, val changeCount: Int) {

    class Add(userId: String) : ChangeSet(userId, 1)

    class Remove(userId: String) : ChangeSet(userId, -1)
  }
}
