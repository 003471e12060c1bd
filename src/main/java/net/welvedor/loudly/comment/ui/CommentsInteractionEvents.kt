/*
 * Shared channel for comment changes: senders pass an Update to sendEvent, and observers subscribe
 * to commentUpdates.
 */
package net.welvedor.loudly.comment.ui

import io.reactivex.Observable

import net.welvedor.loudly.comment.model.VideoComment

interface CommentsInteractionEvents {

    val commentUpdates: Observable<Update>

    fun sendEvent(event: Update)

    sealed class Update {
        class Post(val comment: VideoComment) : Update()
        class Delete(val comment: VideoComment) : Update()
        object CommentsHidden : Update()
        object None : Update()
    }
}
