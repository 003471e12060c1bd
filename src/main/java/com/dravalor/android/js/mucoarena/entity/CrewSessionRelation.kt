/*
 * Links a crew to a session and toggles following it, choosing unfollow or follow from isFollowed.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoarena.session.Session

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class CrewSessionRelation(val session: Session, val crew: Crew, val isFollowed: Boolean) {
  /**
   * isFollowed never changes, so repeated calls send the same request. Errors are only printed.
   */
  fun toggleFollow(): Disposable =
    if (isFollowed) {
      session.unFollowCrew(crew).subscribeBy(onError = { e -> e.printStackTrace() })
    } else {
      session.followCrew(crew).subscribeBy(onError = { e -> e.printStackTrace() })
    }

}
