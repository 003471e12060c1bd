/*
 * Declares what a logged-in session offers the rest of the app: the session user, observable
 * follow, invitation and release state, and operations on crews, media, comments, users and push
 * tokens. Paged queries return BaseStream, one-shot requests return Single or Completable, and a
 * few checks return plain values synchronously. The current session data sits in source, a
 * MutableSessionSource.
 */
package com.dravalor.android.js.mucoarena.session

import android.content.SharedPreferences

import com.dravalor.android.js.mucoarena.entity.Comment
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.CrewInvitationEnvelope
import com.dravalor.android.js.mucoarena.entity.InvitationUserInfo
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.entity.Video
import com.dravalor.android.js.mucoclient.client.services.CrewDisplayCriteria
import com.dravalor.android.js.mucoclient.client.services.CuratedSongsType
import com.dravalor.android.js.mucoclient.models.BlockedUser
import com.dravalor.android.js.mucoclient.models.BlockedUserRelation
import com.dravalor.android.js.mucoclient.models.CrewDescription
import com.dravalor.android.js.mucoclient.models.CrewInvitation
import com.dravalor.android.js.mucoclient.models.CrewUpdateDescription
import com.dravalor.android.js.mucoclient.models.DevicePushToken
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import net.welvedor.interactions.SessionUseCasesProvider
import net.welvedor.interactions.Violation

interface Session {
    val user: User
    /**
     * These Observable properties let screens follow changing state such as pending invitations or
     * followed ids instead of asking again.
     */
    val onHasPendingInvitation: Observable<Boolean>
    val onCrewFollowIds: Observable<Set<String>>
    val onFollowedUserIds: Observable<Set<String>>
    val onCrewReleases: Observable<List<Song>>
    /**
     * Shared holder of the user authentication, user info and user id.
     */
    val source: MutableSessionSource

    /**
     * startPage picks the page the stream begins at, unlike the other stream queries, which take
     * no paging argument.
     */
    fun releasesOfFollowedCrews(startPage: Int): BaseStream<Song, BaseSubscription>
    fun followedCrews(): BaseStream<Crew, BaseSubscription>
    fun cancelCrewInvitation(invitationId: String): Completable
    fun declineCrewInvitation(invitationId: String): Single<Boolean>
    fun acceptCrewInvitation(envelope: CrewInvitationEnvelope): Single<Boolean>
    fun crewMessages(crewId: String): BaseStream<Comment, BaseSubscription>
    fun postCrewMessage(crewId: String, message: String): Single<Comment>
    fun deleteCrewMessage(crewId: String, messageId: String): Completable
    fun reportCrewMessage(crewMessageId: String, reason: String): Completable
    fun followCrew(crew: Crew): Completable
    fun hasPendingInvitations(): Single<Boolean>
    fun unFollowCrew(crew: Crew): Completable
    fun deleteCrew(crewId: String): Completable
    fun updateCrewByDescription(
        crew: Crew,
        crewDescription: CrewUpdateDescription
    ): Single<Crew>

    fun cleanup()
    /**
     * addToken, removeToken and updateToken are what DeviceTokenManager drives; it maps the add
     * and update results to true and calls removeToken with an empty string when no token is
     * stored.
     */
    fun addToken(token: String): Single<DevicePushToken>
    fun removeToken(token: String): Single<Boolean>
    /**
     * The argument order is new token first, old second; DeviceTokenManager passes the stored
     * token as oldToken.
     */
    fun updateToken(newToken: String, oldToken: String): Single<DevicePushToken>
    /**
     * Returns no reactive type, so there is nothing to subscribe to.
     */
    fun updateNotificationStatus(hasPendingNotifications: Boolean)
    fun invitableUsers(crewId: String): BaseStream<InvitationUserInfo, BaseSubscription>
    fun inviteUser(crewId: String, userId: String): Single<CrewInvitation>
    /**
     * Returns a loader function rather than a request: each call with an Int gives a new Single of
     * a list of invitations for that crew.
     */
    fun invitationsSentByCrew(crewId: String): (Int) -> Single<List<CrewInvitation>>
    fun addSessionUseCases(provider: SessionUseCasesProvider)

    fun like(media: MediaEntity): Completable
    fun unlike(media: MediaEntity): Completable
    /**
     * Emits whole Sets of ids rather than one flag, so each emission replaces the previous set for
     * the caller.
     */
    fun onLikedMediaIdsFor(media: MediaEntity): Observable<Set<String>>

    fun trendingSongs(): BaseStream<Song, BaseSubscription>
    fun trendingVideos(): BaseStream<Song, BaseSubscription>
    fun songsOfFollowedArtists(): BaseStream<Song, BaseSubscription>
    fun videosGlobal(): BaseStream<Video, BaseSubscription>
    fun videosFollowings(): BaseStream<Video, BaseSubscription>
    fun getSongForId(songId: String, type: String): Single<Song>

    fun deleteMedia(media: MediaEntity): Completable
    /**
     * Like the checks on users and comments, this answers synchronously with a plain Boolean
     * instead of a reactive type.
     */
    fun hasReportedMedia(media: MediaEntity): Boolean
    /**
     * The Violation.EntityType value tells the report which kind of entity mediaId names;
     * reportComment takes the same enum for comments.
     */
    fun reportMedia(mediaId: String, reason: String, mediaType: Violation.EntityType): Completable

    fun hasBeenBlocked(userId: String): Boolean
    fun isSessionUser(userId: String): Boolean
    fun hasReportedUser(userId: String): Boolean
    fun blockedUsersListOfApiKey(): BaseStream<BlockedUser, BaseSubscription>
    fun reportUser(userId: String, reason: String): Completable
    fun unBlockUser(userId: String): Single<Boolean>
    fun blockUser(userId: String): Single<BlockedUserRelation>

    fun userCrews(): BaseStream<Crew, BaseSubscription>
    fun follow(user: User): Completable
    fun unfollow(user: User): Completable
    fun curatedSongs(type: CuratedSongsType): BaseStream<Song, BaseSubscription>

    /**
     * Both parameters are nullable; DeviceTokenManager.update treats a null token as a request to
     * remove the stored one.
     */
    fun updateFirebaseToken(token: String?, sharedPreferences: SharedPreferences?)
    fun update(userInfo: UpdateUserInfo): Completable
    fun crewInvitations(): BaseStream<CrewInvitationEnvelope, BaseSubscription>
    fun crewsToFollow(criteria: CrewDisplayCriteria): BaseStream<Crew, BaseSubscription>
    fun crewSongs(crewId: String): BaseStream<Song, BaseSubscription>
    fun createCrew(crewDescription: CrewDescription): Single<Crew>
    fun addSongToCrew(crew: Crew, song: Song): Completable
    fun removeSongFromCrew(crew: Crew, song: Song): Completable
    fun removeCrewUser(crew: Crew, userId: String): Single<Boolean>

    fun addComment(entity: MediaEntity, message: String): Single<Comment>
    fun deleteComment(entity: MediaEntity, commentId: String): Completable
    fun hasReportedComment(commentId: String): Boolean
    fun reportComment(
        commentId: String,
        reason: String,
        commentType: Violation.EntityType
    ): Completable
}
