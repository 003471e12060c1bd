/*
 * Loads the user named in each follow change set from the session repository and passes it to
 * FollowUserUpdater. Lookup errors go to FollowErrorIgnorer, and each subscription is added to the
 * session's disposables.
 */
package com.dravalor.android.js.mucoarena.session

import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import net.welvedor.interactions.SessionFollowUseCase

internal class FollowChangeSetObserver(
    internal val session: ClientSession
) : Consumer<SessionFollowUseCase.ChangeSet> {
    override fun accept(changeSet: SessionFollowUseCase.ChangeSet) {
        session.repository.userByIdentifier(changeSet.userId)
            .subscribe(
                FollowUserUpdater(this, changeSet),
                FollowErrorIgnorer
            )
            .addTo(session.disposables)
    }
}
