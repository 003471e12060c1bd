/*
 * Contract for a stream of media-player updates: comments shown or hidden, comments posted or
 * deleted, and sharing. Consumers subscribe to mediaPlayerUpdates, and producers use the two push
 * methods.
 */
package net.welvedor.loudly.mediaplayer.ui

import io.reactivex.Observable

interface MediaPlayerInteractionEvents {
    sealed class MediaPlayerUpdate {
        object None : MediaPlayerUpdate()
        class ShowComments(
            val mediaId: String,
            val videoName: String,
            val mediaType: String
        ) : MediaPlayerUpdate()

        /**
         * Delete and Post carry the user id and media id that subscribers use to find the item and
         * adjust its comment count.
         */
        class Delete(val userId: String, val videoId: String) : MediaPlayerUpdate()
        class Post(val userId: String, val videoId: String) : MediaPlayerUpdate()
        object CommentsHidden : MediaPlayerUpdate()
        class ShareMedia(
            val mediaId: String,
            val artistName: String,
            val album: String?,
            val isVideo: Boolean
        ) : MediaPlayerUpdate()
    }

    val mediaPlayerUpdates: Observable<MediaPlayerUpdate>

    fun pushShowCommentsEvent(update: MediaPlayerInteractionEvents.MediaPlayerUpdate.ShowComments)
    fun pushShareVideo(mediaId: String, artistName: String, album: String?, isVideo: Boolean)
}
