/*
 * Forwards the cached-video lookup result, present or empty, together with its change set to the
 * session's onVideoRetrievedFromCache, reaching the session through the owning observer.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.Video
import com.dravalor.android.js.utility.Optional
import io.reactivex.functions.Consumer
import net.welvedor.interactions.SharedVideoLikeUseCase

internal class VideoLikesUpdater(
    private val observer: VideoLikesChangeSetObserver,
    private val changeSet: SharedVideoLikeUseCase.ChangeSet
) : Consumer<Optional<Video>> {
    override fun accept(optional: Optional<Video>) {
        observer.session.onVideoRetrievedFromCache(optional, changeSet)
    }
}
