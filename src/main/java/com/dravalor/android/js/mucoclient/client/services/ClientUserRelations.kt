/*
 * Relations between the authenticated user and other users, songs and Likable items: blocking,
 * favorites, follows, likes and reposts. blockUser, faveSong, followUser and repostSong yield
 * relation objects. Unblock, unfave and unfollow yield a Boolean, while like and unlike are
 * Completable. Relation lists arrive in one Single, while blocked-user, user and song lists are
 * paged through a function from page number to a Single list.
 */
package com.dravalor.android.js.mucoclient.client.services

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.models.BlockedUser
import com.dravalor.android.js.mucoclient.models.BlockedUserRelation
import com.dravalor.android.js.mucoclient.models.FavoriteRelation
import com.dravalor.android.js.mucoclient.models.FollowRelation
import com.dravalor.android.js.mucoclient.models.LikeRelation
import com.dravalor.android.js.mucoclient.models.RepostEntityRelation
import com.dravalor.android.js.mucoclient.models.Song
import com.dravalor.android.js.mucoclient.models.User
import com.dravalor.android.js.mucoclient.models.VideoLikeRelation

import io.reactivex.Completable
import io.reactivex.Single

interface ClientUserRelations {

    fun blockUser(userId: String, userAuthentication: MutableUserAuthentication): Single<BlockedUserRelation>

    /**
     * Pages BlockedUser entries, whereas blockedUsersOf returns BlockedUserRelation entries in one
     * unpaged Single.
     */
    fun blockedUsersListOf(
            userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<BlockedUser>>


    fun blockedUsersOf(
            userAuthentication: MutableUserAuthentication
    ): Single<List<BlockedUserRelation>>


    /**
     * Faving yields a LikeRelation, not a FavoriteRelation, even though favoriteRelationsOf lists
     * FavoriteRelation entries.
     */
    fun faveSong(
            songId: String,
            userAuthentication: MutableUserAuthentication
    ): Single<LikeRelation>


    fun favoriteRelationsOf(userAuthentication: MutableUserAuthentication): Single<List<FavoriteRelation>>


    fun favoriteSongsOf(
            userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<Song>>


    fun followRelationsOf(userAuthentication: MutableUserAuthentication): Single<List<FollowRelation>>

    fun followUser(userId: String, userAuthentication: MutableUserAuthentication): Single<FollowRelation>

    /**
     * This variant is for the authenticated user. followedByUser takes a user id and no
     * authentication, and followersOf and followersOfUser split the same way.
     */
    fun followedBy(
            userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<User>>



    fun followedByUser(
            userId: String
    ): (page: Int) -> Single<List<User>>


    fun followersOf(
            userAuthentication: MutableUserAuthentication
    ): (page: Int) -> Single<List<User>>


    fun followersOfUser(
            userId: String
    ): (page: Int) -> Single<List<User>>


    /**
     * Generic over Likable and returns a Completable, unlike the song-specific faveSong.
     */
    fun like(likable: Likable, userAuthentication: MutableUserAuthentication): Completable

    fun likesOf(userAuthentication: MutableUserAuthentication): Single<List<LikeRelation>>


    /**
     * This interface has no call that reverses a repost.
     */
    fun repostSong(songId: String, userAuthentication: MutableUserAuthentication): Single<RepostEntityRelation>


    fun unblockUser(userId: String, userAuthentication: MutableUserAuthentication): Single<Boolean>

    fun unfaveSong(songId: String, userAuthentication: MutableUserAuthentication): Single<Boolean>

    fun unfollowUser(userId: String, userAuthentication: MutableUserAuthentication): Single<Boolean>

    fun unlike(likable: Likable, userAuthentication: MutableUserAuthentication): Completable


    /**
     * Video likes are listed separately from likesOf.
     */
    fun videoLikesOf(userAuthentication: MutableUserAuthentication): Single<List<VideoLikeRelation>>
}
