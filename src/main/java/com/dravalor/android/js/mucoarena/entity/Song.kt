/*
 * Models one song: it streams the song's media info, loads its comments, raises its play count on
 * the server and reports its media type. Calls go through repository.client. A successful
 * play-count call builds a new SongInfo and pushes it into infoSubject, so onInfo and onMediaInfo
 * subscribers see the count the server returned. variant() reads only the SongInfo given to the
 * constructor, which is never replaced.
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
import java.util.Locale

class Song internal constructor(
        private val repository: EntityRepository,
        override val identifier: String,
        private val currentInfo: SongInfo,
        override val artist: User,
) : Entity<SongInfo>(identifier, currentInfo), MediaEntity, InteractiveMedia, MixedWithSongs {

    /**
     * Derived from onInfo, so every SongInfo it emits yields that song's mediaInfo.
     */
    override val onMediaInfo: Observable<MediaInfo>
        get() = onInfo.map { it.mediaInfo }


    override fun comments(
            commentsToMark: List<Int>?,
            userAuthentication: MutableUserAuthentication,
    ): BaseStream<Comment, BaseSubscription> {
        return BaseStream.with(
            repository.client
                .commentsOf(asCommentable(), userAuthentication)
                .map {
                    // Each comment becomes a repository entity and is marked when its id is in
                    // commentsToMark.
                    repository.comment(it).map { it.markById(commentsToMark) }
                }
                .unfold()
        )
    }

    override fun increasePlayCount(userAuthentication: MutableUserAuthentication): Completable {
        // The variant name is sent lowercased, for example MediaType.Song becomes "song".
        return repository.client
            .increasePlayCountOfSong(identifier, variant().name.lowercase(Locale.getDefault()), userAuthentication)
            .doOnSuccess { newPlayCount ->
                // Publish the play count reported back by the server
                val songInfo = info
                // Only playCount changes; all other fields are copied from the current info.
                infoSubject.onNext(SongInfoBuilder(songInfo).run {
                    mediaInfo = MediaInfoBuilder(songInfo.mediaInfo).run {
                        playCount = newPlayCount
                        toInfo()
                    }
                    toInfo()
                })
            }
            .ignoreElement()
    }

    override fun variant(): MediaType {
        return try {
            // A null type falls back to Song. A name with no matching constant throws
            // IllegalArgumentException, which is caught below.
            MediaType.valueOf(currentInfo.mediaInfo.type?.uppercase(Locale.getDefault()) ?: MediaType.Song.name)
        } catch (ex: IllegalArgumentException) {
            MediaType.Song
        }
    }
}
