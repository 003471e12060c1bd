/*
 * Applies a follow change set: the looked-up user's fan count and the session base user's idol
 * count each shift by changeCount.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.User
import io.reactivex.functions.Consumer
import net.welvedor.interactions.SessionFollowUseCase

internal class FollowUserUpdater(
    private val observer: FollowChangeSetObserver,
    private val changeSet: SessionFollowUseCase.ChangeSet
) : Consumer<User> {
    override fun accept(user: User) {
        user.info = user.info.modified {
            // A null fan count stays null; 10 fans with changeCount 1 become 11.
            fansCount = fansCount?.let { it + changeSet.changeCount }
        }

        observer.session.baseUser.info = observer.session.baseUser.info.modified {
            idolsCount += changeSet.changeCount
        }
    }
}
