/*
 * Models a video entity whose data requests go through the repository's client, and exposes its
 * media info as a stream mapped from onInfo. When a play-count increase succeeds, the returned
 * count is written into a copy of the current info and pushed to infoSubject, so onMediaInfo
 * subscribers see it. Comments are fetched from the client, each mapped through the repository
 * with the given ids marked, then unfolded into a BaseStream.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoarena.stream.with
import com.dravalor.android.js.mucoarena.utility.map
import com.dravalor.android.js.mucoarena.utility.unfold
import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

import io.reactivex.Completable
import io.reactivex.Observable

class Video(
        internal val repository: EntityRepository,
        override val identifier: String,
        currentInfo: VideoInfo,
        override val artist: User
) : Entity<VideoInfo>(identifier, currentInfo), MediaEntity, InteractiveMedia, AudioMutableMedia {

    override fun variant(): MediaType = MediaType.Video

    override val onMediaInfo: Observable<MediaInfo>
        get() = onInfo.map { it.mediaInfo }
    /**
     * Read once from the constructor info, so later info updates do not change this value.
     */
    override val isMuted: Boolean = currentInfo.isAudioMuted

    override fun increasePlayCount(userAuthentication: MutableUserAuthentication): Completable {
        // The copy changes only the media info's play count; ignoreElement drops the returned
        // video, so callers learn only success or failure.
        return repository.client.increasePlayCountOfVideo(identifier, userAuthentication).doOnSuccess { video ->
            with(info) {
                infoSubject.onNext(modified {
                    it.mediaInfo = it.mediaInfo.modified {
                        it.playCount = video.playCount
                    }
                })
            }
        }.ignoreElement()
    }

    override fun comments(
            commentsToMark: List<Int>?,
            userAuthentication: MutableUserAuthentication
            ): BaseStream<Comment, BaseSubscription> {
        return BaseStream.with(repository.client.commentsOf(asCommentable(), userAuthentication)
                .map { comment -> repository.comment(comment).map { it.markById(commentsToMark) } }
                .unfold())
    }
}
