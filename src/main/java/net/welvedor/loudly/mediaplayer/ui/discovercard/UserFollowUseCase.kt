/*
 * Follows or unfollows a user optimistically. The session's followed-user set changes at once,
 * then the change is sent through SongsRepository. If that request errors, the opposite local
 * change is applied. As a singleton, one disposable container serves every call.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import javax.inject.Singleton
import net.welvedor.interactions.SessionFollowUseCase
import net.welvedor.loudly.mediaplayer.model.SongsRepository

@Singleton
class UserFollowUseCase @Inject constructor(
    private val sessionFollowUseCase: SessionFollowUseCase,
    private val repository: SongsRepository
) {
    private val disposables = CompositeDisposable()

    fun toggleFollow(userId: String, shouldFollow: Boolean) {
        // The local update comes first, so the UI shows the new state before the request
        // completes.
        toggleFollowLocally(userId, shouldFollow)

        // Revert the local state if the remote request fails
        repository
            .toggleFollow(userId, shouldFollow)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {
                // The error is delivered on the main thread and undoes the earlier local change; a
                // follow that fails becomes an unfollow.
                toggleFollowLocally(userId, !shouldFollow)
            })
            .addTo(disposables)
    }

    private fun toggleFollowLocally(userId: String, shouldFollow: Boolean) {
        when (shouldFollow) {
            true -> sessionFollowUseCase.addFollowedUserId(userId)
            false -> sessionFollowUseCase.removeFollowedUserIds(userId)
        }
    }
}
