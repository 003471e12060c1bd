/*
 * Acts as one shared relay for comment and media-player events. Screens push updates through the
 * send and push methods, and each update is emitted on private PublishSubjects that listeners read
 * through the Observable properties. A comment update is fanned out to three streams and
 * translated into the TV and media-player shapes on the way. Show-comments and share requests
 * reach only the media-player stream. The subjects keep no history, so a listener sees only events
 * sent after it subscribes.
 */
package net.welvedor.loudly.ui.components

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

import net.welvedor.loudly.comment.ui.CommentsInteractionEvents
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerInteractionEvents
import net.welvedor.loudly.tv.ui.video_list.TvCommentInteractionEvents

/**
 * Scoped as a singleton so every injected sender and listener shares these same subjects.
 */
@Singleton
class InteractionEvents @Inject constructor() : TvCommentInteractionEvents,
    CommentsInteractionEvents, MediaPlayerInteractionEvents {
    /**
     * Exposed as Observable so consumers can subscribe but cannot emit; only this class calls
     * onNext on the subjects.
     */
    override val tvUpdates: Observable<TvCommentInteractionEvents.CommentUpdate>
        get() = _tvUpdates
    override val commentUpdates: Observable<CommentsInteractionEvents.Update>
        get() = _commentUpdates
    override val mediaPlayerUpdates: Observable<MediaPlayerInteractionEvents.MediaPlayerUpdate>
        get() = _mediaPlayerUpdates

    private val _tvUpdates = PublishSubject.create<TvCommentInteractionEvents.CommentUpdate>()
    private val _commentUpdates = PublishSubject.create<CommentsInteractionEvents.Update>()
    private val _mediaPlayerUpdates =
        PublishSubject.create<MediaPlayerInteractionEvents.MediaPlayerUpdate>()

    /**
     * Emits to the TV stream first, then the media-player stream, then the comment stream, with
     * each onNext called on the caller's thread. Update kinds with no mapping still go out as the
     * None variant rather than being dropped.
     */
    override fun sendEvent(event: CommentsInteractionEvents.Update) {
        _tvUpdates.onNext(event.toCommentUpdate())
        _mediaPlayerUpdates.onNext(event.toShoutOutUpdate())
        _commentUpdates.onNext(event)
    }

    override fun pushShowCommentsEvent(update: MediaPlayerInteractionEvents.MediaPlayerUpdate.ShowComments) {
        _mediaPlayerUpdates.onNext(update)
    }

    override fun pushShareVideo(
        mediaId: String,
        artistName: String,
        album: String?,
        isVideo: Boolean
    ) {
        _mediaPlayerUpdates.onNext(
            MediaPlayerInteractionEvents.MediaPlayerUpdate.ShareMedia(
                mediaId,
                artistName,
                album,
                isVideo
            )
        )
    }

    /**
     * A Delete carries both the comment id and the video id, while a Post carries only the video
     * id. Any other update kind becomes None.
     */
    private fun CommentsInteractionEvents.Update.toCommentUpdate() = when (this) {
        is CommentsInteractionEvents.Update.Delete -> TvCommentInteractionEvents.CommentUpdate.Delete(
            commentId = comment.id,
            videoId = comment.commentableId
        )
        is CommentsInteractionEvents.Update.Post -> TvCommentInteractionEvents.CommentUpdate.Post(
            videoId = comment.commentableId
        )
        is CommentsInteractionEvents.Update.CommentsHidden -> TvCommentInteractionEvents.CommentUpdate.CommentsHidden
        else -> TvCommentInteractionEvents.CommentUpdate.None
    }

    /**
     * The media player events receive the comment's userId, not comment.id as the TV Delete
     * mapping uses.
     */
    private fun CommentsInteractionEvents.Update.toShoutOutUpdate() = when (this) {
        is CommentsInteractionEvents.Update.Delete -> MediaPlayerInteractionEvents.MediaPlayerUpdate.Delete(
            userId = comment.userId,
            videoId = comment.commentableId
        )
        is CommentsInteractionEvents.Update.Post -> MediaPlayerInteractionEvents.MediaPlayerUpdate.Post(
            userId = comment.userId,
            videoId = comment.commentableId
        )
        is CommentsInteractionEvents.Update.CommentsHidden -> MediaPlayerInteractionEvents.MediaPlayerUpdate.CommentsHidden
        else -> MediaPlayerInteractionEvents.MediaPlayerUpdate.None
    }
}
