/*
 * Looks up each change set's video through the repository cache and passes the optional result to
 * VideoLikesUpdater. Errors go to VideoLikeErrorIgnorer, and each subscription is added to the
 * session's disposables.
 */
package com.dravalor.android.js.mucoarena.session

import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import net.welvedor.interactions.SharedVideoLikeUseCase

internal class VideoLikesChangeSetObserver(
    internal val session: ClientSession
) : Consumer<SharedVideoLikeUseCase.ChangeSet> {
    override fun accept(changeSet: SharedVideoLikeUseCase.ChangeSet) {
        session.repository.videoFromCacheOrNone(changeSet.videoId)
            .subscribe(
                VideoLikesUpdater(this, changeSet),
                VideoLikeErrorIgnorer
            )
            .addTo(session.disposables)
    }
}
