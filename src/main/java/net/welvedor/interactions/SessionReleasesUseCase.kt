/*
 * Streams per-session release count changes for tracks, videos and shout-outs. The subjects carry
 * deltas (+1 or -1), not totals.
 */
package net.welvedor.interactions

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionReleasesUseCase @Inject constructor() {

  private val uploadedTracksCountData = BehaviorSubject.createDefault(0)

  private val uploadedVideoCountData = BehaviorSubject.createDefault(0)

  private val shoutOutCountData = BehaviorSubject.createDefault(0)

  /**
   * skip(1) drops the value the subject replays and startWith(0) puts 0 first, so a subscriber
   * sees 0 and then only later deltas; after addTrack then deleteTrack it receives 0, 1, -1.
   */
  val uploadedTracksCount: Observable<Int> = uploadedTracksCountData.skip(1).startWith(0)

  val uploadedVideosCount: Observable<Int> = uploadedVideoCountData.skip(1).startWith(0)

  val shoutOutCount: Observable<Int> = shoutOutCountData.skip(1).startWith(0)

  fun addTrack() {
    uploadedTracksCountData.onNext(ADD_COUNT)
  }

  fun deleteTrack() {
    uploadedTracksCountData.onNext(DELETE_COUNT)
  }

  fun addVideo() {
    uploadedVideoCountData.onNext(ADD_COUNT)
  }

  fun deleteVideo() {
    uploadedVideoCountData.onNext(DELETE_COUNT)
  }

  fun deleteShoutOut() {
    shoutOutCountData.onNext(DELETE_COUNT)
  }

  companion object {
    private const val ADD_COUNT = 1

    private const val DELETE_COUNT = -1
  }
}
