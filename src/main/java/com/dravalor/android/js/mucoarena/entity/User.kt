/*
 * Presents one user as an entity. Its list methods ask the repository's client for that user's
 * liked songs, releases, uploads, followers, followed users or videos, and map each item through
 * the repository into a Song, User or Video wrapped as a BaseStream. forceUpdate refetches the
 * user, resolves its crews and replaces info. mergeWith fills the nullable fields that an incoming
 * UserInfo leaves null with values from the current info.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoarena.stream.with
import com.dravalor.android.js.mucoarena.utility.map
import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.client.services.PublicSongList
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription
import io.reactivex.disposables.Disposable

class User internal constructor(
    private val repository: EntityRepository,
    identifier: String,
    currentInfo: UserInfo
) : Entity<UserInfo>(identifier, currentInfo) {

    fun likedSongs(): BaseStream<Song, BaseSubscription> {
        return BaseStream.with(repository.client.likedSongsForId(identifier)
            .map { repository.song(it) })
    }

    fun releases(): BaseStream<Song, BaseSubscription> {
        return BaseStream.with(repository.client.songs(PublicSongList.USER(identifier))
            .map { repository.song(it) })
    }

    /**
     * Unlike the other lists, uploads need the caller's authentication, which is passed straight
     * to the client.
     */
    fun uploads(userAuthentication: MutableUserAuthentication): BaseStream<Song, BaseSubscription> {
        return BaseStream.with(repository.client.uploadedSongs(identifier, userAuthentication)
            .map { repository.song(it) })
    }

    fun fans(): BaseStream<User, BaseSubscription> {
        return BaseStream.with(repository.client.followersOfUser(identifier)
            .map { repository.user(it) })
    }

    fun idols(): BaseStream<User, BaseSubscription> {
        return BaseStream.with(repository.client.followedByUser(identifier)
            .map { repository.user(it) })
    }

    fun videos(): BaseStream<Video, BaseSubscription> {
        return BaseStream.with(repository.client.videosForUser(identifier)
            .map { repository.video(it) })
    }

    // Replacing the running update disposes the previous one
    private var update: Disposable? = null
        set(value) {
            // Because the old value is disposed before the new one is stored, assigning null also
            // cancels the held subscription.
            field?.dispose()
            field = value
        }

    fun forceUpdate() {
        // A new fetch is blocked while the previous subscription is still undisposed, so repeated
        // calls do not start parallel requests.
        if (update != null && !update!!.isDisposed) return
        // The error handler does nothing, so a failed fetch leaves info unchanged.
        update = repository.client.userForId(identifier).subscribe({
            val crews = repository.crews(it.crews)
            info = UserInfo.from(it, crews)
        }, { Unit })
    }

    /**
     * For example, if source.maxCrews is null and info.maxCrews is 3, the result keeps 3; every
     * other field comes from source.
     */
    override fun mergeWith(source: UserInfo): UserInfo {
        val hasActivity = source.hasActivity ?: info.hasActivity
        val socialAccounts = source.socialAccounts ?: info.socialAccounts
        val maxCrews = source.maxCrews ?: info.maxCrews
        val uploadedTracksCount = source.releasesInfo.uploadedTracksCount
            ?: info.releasesInfo.uploadedTracksCount
        val uploadedVideosCount = source.releasesInfo.uploadedVideosCount
            ?: info.releasesInfo.uploadedVideosCount

        val mergedSongReleaseInfo = source.releasesInfo.copy(
            uploadedTracksCount = uploadedTracksCount, uploadedVideosCount = uploadedVideosCount
        )

        return source.copy(
            hasActivity = hasActivity,
            socialAccounts = socialAccounts,
            maxCrews = maxCrews,
            releasesInfo = mergedSongReleaseInfo
        )
    }

}
