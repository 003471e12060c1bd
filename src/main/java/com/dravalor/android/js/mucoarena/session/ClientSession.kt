/*
 * Keeps the signed-in user's session state and sends each account-level request to
 * repository.client with source.userAuthentication. Likes, user follows and crew follows change
 * local state first, then call the server, and undo the local change if the call fails. Other
 * actions change local state only after the server succeeds, such as comment, member and song
 * counts or the user's crew list. The init block starts a pending-invitation poll, links the
 * user's info to the session source and that source to the authentication manager, and loads crew
 * releases. addSessionUseCases must run before any call that uses the lateinit use cases.
 */
package com.dravalor.android.js.mucoarena.session

import android.content.SharedPreferences

import com.dravalor.android.js.mucoarena.ArenaError
import com.dravalor.android.js.mucoarena.entity.Comment
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.CrewInvitationEnvelope
import com.dravalor.android.js.mucoarena.entity.EntityRepository
import com.dravalor.android.js.mucoarena.entity.InvitationUserInfo
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.MediaType
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.entity.Video
import com.dravalor.android.js.mucoarena.entity.toBuilder
import com.dravalor.android.js.mucoarena.entity.update
import com.dravalor.android.js.mucoarena.entity.asLikable
import com.dravalor.android.js.mucoarena.entity.asCommentable
import com.dravalor.android.js.mucoarena.entity.toIsWebUploadParam
import com.dravalor.android.js.mucoarena.entity.inviteUserInfo
import com.dravalor.android.js.mucoarena.entity.crewInvitationEnvelope
import com.dravalor.android.js.mucoarena.stream.with
import com.dravalor.android.js.mucoarena.utility.map
import com.dravalor.android.js.mucoarena.utility.unfold
import com.dravalor.android.js.mucoclient.client.services.CrewDisplayCriteria
import com.dravalor.android.js.mucoclient.client.services.CuratedSongsType
import com.dravalor.android.js.mucoclient.client.services.PrivateSongList
import com.dravalor.android.js.mucoclient.http.HttpValidationException
import com.dravalor.android.js.mucoclient.models.BlockedUser
import com.dravalor.android.js.mucoclient.models.BlockedUserRelation
import com.dravalor.android.js.mucoclient.models.CrewDescription
import com.dravalor.android.js.mucoclient.models.CrewInvitation
import com.dravalor.android.js.mucoclient.models.CrewUpdateDescription
import com.dravalor.android.js.mucoclient.models.DevicePushToken
import com.dravalor.android.js.mucoclient.models.UserUpdateDescription
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.operators.reduceToList
import com.dravalor.android.js.stream.flowablestream.operators.take
import com.dravalor.android.js.utility.Optional

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import net.welvedor.interactions.SessionFollowUseCase
import net.welvedor.interactions.SessionReleasesUseCase
import net.welvedor.interactions.SessionUseCasesProvider
import net.welvedor.interactions.SessionVideoLikeUseCase
import net.welvedor.interactions.SharedVideoLikeUseCase
import net.welvedor.interactions.Violation

/**
 * The initial id sets seed the local state. blockedUserIds is reassigned on every successful block
 * or unblock, so each change swaps in a new set instead of editing one in place.
 */
internal class ClientSession constructor(
    val repository: EntityRepository,
    private val authenticationManager: AuthenticationManager,
    override val source: MutableSessionSource,
    val baseUser: User,
    likedSongIds: Set<String>,
    private val initialVideoLikeIds: Set<String>,
    private val initialFollowedUserIds: Set<String>,
    private var blockedUserIds: Set<String>,
    crewFollowIds: Set<String>
) : Session {

    /**
     * Local profile changes (like counts, crews, release counts) are pushed into this user's
     * infoSubject. The init block forwards each resulting info to the session source.
     */
    override val user: User
        get() = baseUser

    /**
     * Created empty, so subscribers receive nothing until the first poll result arrives or until
     * updateHasPendingInvites or updateNotificationStatus emits.
     */
    private val _hasPendingInvitations = BehaviorSubject.create<Boolean>()

    override val onHasPendingInvitation: Observable<Boolean>
        get() = _hasPendingInvitations

    /**
     * Held only in memory and starts empty for each session. reportCrewMessage also stores its ids
     * here, so hasReportedComment covers crew messages too.
     */
    private var reportedCommentIds: List<String> = emptyList()

    private var reportedUserIds: List<String> = emptyList()

    /**
     * Filled only by reportMedia when the violation type is Song.
     */
    private var reportedSongIds: List<String> = emptyList()

    /**
     * reportMedia adds the id of every violation type other than Song here.
     */
    private var reportedVideoIds: List<String> = emptyList()

    override val onCrewFollowIds: Observable<Set<String>>
        get() = _crewFollowIds

    /**
     * Seeded with the song likes known at creation. Each change emits a new set, so subscribers
     * never see a set changed in place.
     */
    private val _likedSongIds = BehaviorSubject.createDefault(likedSongIds)

    private val _crewFollowIds = BehaviorSubject.createDefault(crewFollowIds)

    /**
     * lateinit: reading it, or onFollowedUserIds or locallyFollow, before addSessionUseCases
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionFollowUseCase: SessionFollowUseCase

    /**
     * Assigned in addVideoLikeUseCase. Video like, unlike and onLikedMediaIdsFor for videos need
     * it set first.
     */
    private lateinit var sessionVideoLikeUseCase: SessionVideoLikeUseCase

    private val onLikedVideoIds: Observable<Set<String>>
        get() = sessionVideoLikeUseCase.videoLikedIds


    override val onFollowedUserIds: Observable<Set<String>>
        get() = sessionFollowUseCase.followedUserIds

    /**
     * Image paths are turned into File objects. A null path stays null, so that image is left out
     * of the request.
     */
    private fun toUserUpdateDescription(updateUserInfo: UpdateUserInfo): UserUpdateDescription {
        return UserUpdateDescription(
            name = updateUserInfo.name,
            artistName = updateUserInfo.artistName,
            userDescription = updateUserInfo.description,
            profileImage = updateUserInfo.profileImage?.let { File(it) },
            coverImage = updateUserInfo.coverImage?.let { File(it) },
            coordinate = updateUserInfo.coordinate,
            socials = updateUserInfo.socials
        )
    }

    /**
     * The id is recorded only after the server completes the report, so a failed report leaves
     * hasReportedComment false.
     */
    override fun reportComment(commentId: String, reason: String, commentType: Violation.EntityType): Completable {
        return repository.client.report(
            Violation(commentType, commentId),
            reason,
            source.userAuthentication
        ).doOnComplete {
            reportedCommentIds += commentId
        }
    }

    override fun reportCrewMessage(crewMessageId: String, reason: String): Completable {
        return repository.client.report(
            Violation(Violation.EntityType.CrewMessage, crewMessageId),
            reason,
            source.userAuthentication
        ).doOnComplete {
            reportedCommentIds += crewMessageId
        }
    }

    /**
     * The local list is chosen by the violation type, not the media: Song goes to the song list,
     * and every other type goes to the video list.
     */
    override fun reportMedia(
        mediaId: String,
        reason: String,
        mediaType: Violation.EntityType
    ): Completable {
        return repository.client.report(
            Violation(mediaType, mediaId), reason, source.userAuthentication
        ).doOnComplete {
            if (mediaType == Violation.EntityType.Song) {
                reportedSongIds = reportedSongIds + mediaId
            } else {
                reportedVideoIds = reportedVideoIds + mediaId
            }
        }
    }

    override fun hasReportedComment(commentId: String): Boolean {
        return reportedCommentIds.contains(commentId)
    }

    /**
     * WEB_UPLOAD_SONG is looked up among the video ids. This matches reportMedia, which stores
     * every non-Song violation type there.
     */
    override fun hasReportedMedia(media: MediaEntity): Boolean {
        return when (media.variant()) {
            MediaType.Video, MediaType.WEB_UPLOAD_VIDEO, MediaType.WEB_UPLOAD_SONG -> reportedVideoIds.contains(media.identifier)
            MediaType.Song -> reportedSongIds.contains(media.identifier)
        }

    }

    override fun hasReportedUser(userId: String): Boolean {
        return reportedUserIds.contains(userId)
    }

    /**
     * No request is made when hasChanges finds nothing new. On success the returned user's crew
     * ids are resolved through repository.crew, and a fresh UserInfo is pushed. The assert runs
     * only when JVM assertions are enabled.
     */
    override fun update(userInfo: UpdateUserInfo): Completable {

        return if (userInfo.hasChanges(user.info)) {
            repository.client.updateProfileByUserDescription(
                toUserUpdateDescription(userInfo),
                userAuthentication = source.userAuthentication
            ).doOnSuccess { user ->

                assert(user.identifier == this.user.identifier) { " User id should not change during update" }
                this.user.infoSubject.onNext(
                    UserInfo.from(
                        user,
                        user.crews.map { repository.crew(it) })
                )

            }.ignoreElement()
        } else {
            Completable.complete()
        }

    }

    /**
     * Returns whether local state changed. Videos go through the video-like use case. Songs go
     * through locallyLikeSong, which returns false when the media is not actually a Song.
     */
    private fun locallyLike(media: MediaEntity): Boolean {
        return when (media.variant()) {
            MediaType.Video, MediaType.WEB_UPLOAD_VIDEO -> sessionVideoLikeUseCase.likeVideo(media.artist.identifier, media.identifier)
            MediaType.Song, MediaType.WEB_UPLOAD_SONG -> locallyLikeSong(media as? Song)
        }
    }

    /**
     * Only a plain Song id is added to the liked set. For WEB_UPLOAD_SONG there is no duplicate
     * check, so the user's count still rises and the unchanged set is emitted again. For a plain
     * Song, an id already in the set returns false and nothing is changed.
     */
    private fun locallyLikeSong(media: Song?): Boolean {
        if (media == null) return false

        val songIds = _likedSongIds.value?.toMutableSet() ?: return false

        if (media.variant() == MediaType.Song) {

            val didChange = songIds.add(media.identifier)
            if (!didChange) return false

        }


        media.update(LikeLocally)

        // The user's total treats null as 0, so 1 after the first like.
        user.infoSubject.onNext(user.info.toBuilder {
            likeCount = (likeCount ?: 0) + 1
        })

        _likedSongIds.onNext(songIds)
        return true
    }

    /**
     * The local change happens when like() is called, not when the Completable is subscribed. It
     * returns complete without a request when nothing changed, so a repeated like is not counted
     * twice.
     */
    override fun like(media: MediaEntity): Completable {
        val likeWasApplied = locallyLike(media)
        if (!likeWasApplied) return Completable.complete()

        return repository.client.like(
            media.asLikable(), userAuthentication = source.userAuthentication
        ).doOnError {
            // Rolls the local like back. doOnError does not swallow the error, so the caller still
            // receives it.
            locallyUnlike(media)
        }
    }

    private fun locallyUnlike(media: MediaEntity): Boolean {
        return when (media.variant()) {
            MediaType.Video, MediaType.WEB_UPLOAD_VIDEO -> sessionVideoLikeUseCase.unLikeVideo(media.artist.identifier, media.identifier)
            MediaType.Song, MediaType.WEB_UPLOAD_SONG -> locallyUnlikeSong(media as? Song)
        }
    }

    /**
     * Mirrors locallyLikeSong. A null user likeCount defaults to 1 before the decrement, so it
     * becomes 0. For example, 5 becomes 4.
     */
    private fun locallyUnlikeSong(media: Song?): Boolean {
        if (media == null) return false

        val songIds = _likedSongIds.value?.toMutableSet() ?: return false

        if (media.variant() == MediaType.Song) {

            val didChange = songIds.remove(media.identifier)
            if (!didChange) return false

        }

        media.update(UnlikeLocally)

        user.infoSubject.onNext(user.info.toBuilder {
            likeCount = (likeCount ?: 1) - 1
        })

        _likedSongIds.onNext(songIds)


        return true
    }

    /**
     * Optimistic like like(): the local unlike happens at call time, and a failed request restores
     * the like through locallyLike.
     */
    override fun unlike(media: MediaEntity): Completable {
        val unlikeWasApplied = locallyUnlike(media)
        if (!unlikeWasApplied) return Completable.complete()

        return repository.client.unlike(
            media.asLikable(), userAuthentication = source.userAuthentication
        ).doOnError { locallyLike(media) }

    }

    /**
     * Selects the stream by variant. WEB_UPLOAD_SONG gets the song set, although locallyLikeSong
     * never adds web-upload ids to it.
     */
    override fun onLikedMediaIdsFor(media: MediaEntity): Observable<Set<String>> {
        return when (media.variant()) {
            MediaType.Video, MediaType.WEB_UPLOAD_VIDEO -> onLikedVideoIds
            MediaType.Song, MediaType.WEB_UPLOAD_SONG -> _likedSongIds
        }
    }

    /**
     * Returns false when the id is already followed. follow() then skips the request.
     */
    private fun locallyFollow(user: User): Boolean {
        return sessionFollowUseCase.addFollowedUserId(user.identifier)
    }

    /**
     * The follow is applied locally at call time, and the request's result is discarded. The use
     * case's change set, watched in addFollowChangeSetObserver, adjusts the cached user's
     * fansCount. A failure removes the follow locally again.
     */
    override fun follow(user: User): Completable {

        if (user == null) throw ArenaError.WRONG_ARGUMENT("Provided song is not updatable")

        val followWasApplied = locallyFollow(user)
        if (!followWasApplied) return Completable.complete()

        return repository.client.followUser(
            user.identifier, userAuthentication = source.userAuthentication
        ).doOnError {
            locallyUnfollow(user)
        }.ignoreElement()

    }

    private fun locallyUnfollow(user: User): Boolean {
        return sessionFollowUseCase.removeFollowedUserIds(user.identifier)
    }

    /**
     * Mirror of follow(). If the user was not followed, nothing is sent. A failure restores the
     * follow locally.
     */
    override fun unfollow(user: User): Completable {

        if (user == null) throw ArenaError.WRONG_ARGUMENT("Provided song is not updatable")

        val unFollowWasApplied = locallyUnfollow(user)

        if (!unFollowWasApplied) return Completable.complete()

        return repository.client.unfollowUser(
            user.identifier, userAuthentication = source.userAuthentication
        ).doOnError {
            locallyFollow(user)
        }.ignoreElement()

    }

    /**
     * commentCount changes only after the server accepts the comment, and a null count stays null
     * (3 becomes 4). The returned comment is then resolved through repository.comment.
     */
    override fun addComment(entity: MediaEntity, message: String): Single<Comment> {
        return repository.client.addComment(
            message,
            commentable = entity.asCommentable(),
            userAuthentication = source.userAuthentication
        ).doOnSuccess {
            entity.update { commentCount = commentCount?.plus(1) }
        }.flatMap { repository.comment(it) }
    }

    /**
     * Decrements commentCount only after a successful delete. A null count stays null.
     */
    override fun deleteComment(entity: MediaEntity, commentId: String): Completable {
        return repository.client.deleteComment(
            commentId, entity.asCommentable(), userAuthentication = source.userAuthentication
        ).doOnSuccess {
            entity.update { commentCount = commentCount?.minus(1) }
        }.ignoreElement()
    }

    /**
     * The local set is updated only after success. Set.plus ignores an id that is already there,
     * so blocking twice leaves one entry.
     */
    override fun blockUser(userId: String): Single<BlockedUserRelation> {
        return repository.client.blockUser(userId, source.userAuthentication)
            .doOnSuccess {
                blockedUserIds = blockedUserIds.plus(userId)
            }
    }

    override fun unBlockUser(userId: String): Single<Boolean> {
        return repository.client.unblockUser(userId, source.userAuthentication)
            .doOnSuccess {
                blockedUserIds = blockedUserIds.minus(userId)
            }
    }

    /**
     * Reads only the local set, which holds the initial ids plus successful block and unblock
     * calls made in this session.
     */
    override fun hasBeenBlocked(userId: String): Boolean {
        return blockedUserIds.any { it == userId }
    }

    override fun reportUser(userId: String, reason: String): Completable {
        return repository.client.report(
            Violation(Violation.EntityType.User, userId),
            reason,
            source.userAuthentication
        ).doOnComplete {
            reportedUserIds = reportedUserIds + userId
        }
    }

    override fun blockedUsersListOfApiKey(): BaseStream<BlockedUser, BaseSubscription> {
        return repository.client.blockedUsersListOf(
            source.userAuthentication
        ).with(BaseStream.Companion)
    }

    /**
     * The created crew is resolved through repository.crew first, and that same Crew object is
     * appended to the user's crews.
     */
    override fun createCrew(crewDescription: CrewDescription): Single<Crew> {
        return repository.client.createCrew(
            crewDescription,
            userAuthentication = source.userAuthentication
        ).map { repository.crew(it) }.doOnSuccess {
            user.infoSubject.onNext(user.info.toBuilder {
                crews += it
            })
        }
    }

    /**
     * crew.identifier must parse as an Int, or toInt() throws NumberFormatException before any
     * request. On success, usersCount drops by one (null stays null) and membersDidChange fires.
     * If the removed user is the session user, the crew also leaves the user's list.
     */
    override fun removeCrewUser(crew: Crew, userId: String): Single<Boolean> {

        return repository.client.removeUserFromCrew(
            crew.identifier.toInt(), userId, userAuthentication = source.userAuthentication
        ).doOnSuccess {
            crew.infoSubject.onNext(crew.info.toBuilder {
                usersCount = usersCount?.minus(1)
            })
            crew.membersDidChange.onNext(Unit)

            if (userId == this@ClientSession.user.identifier) {
                removeCrewFromSession(crew.identifier)
            }

        }

    }

    /**
     * The request is built from crewDescription alone. The crew argument only receives the
     * returned info.
     */
    override fun updateCrewByDescription(
        crew: Crew,
        crewDescription: CrewUpdateDescription
    ): Single<Crew> {
        return repository.client.updateCrewByDescription(
            crewDescription,
            userAuthentication = source.userAuthentication
        ).map { repository.crew(it) }.doOnSuccess { updatedCrew ->
            crew.infoSubject.onNext(updatedCrew.info)
        }
    }

    /**
     * Finds the crew by id in a snapshot of user.info.crews and emits a copy of the list without
     * it. An unknown id emits nothing.
     */
    private fun removeCrewFromSession(crewId: String){

        for ((index, crew) in user.info.crews.withIndex()) {

            if (crewId == crew.identifier) {

                user.infoSubject.onNext(
                    user.info.toBuilder {
                        crews = crews.toMutableList().also { it.removeAt(index) }
                    })
            }
        }
    }

    /**
     * The crew leaves the user's list only after the server completes the delete.
     */
    override fun deleteCrew(crewId: String): Completable {
        return repository.client.deleteCrew(
            crewId,
            userAuthentication = source.userAuthentication
        ).ignoreElement().doOnComplete {
            removeCrewFromSession(crewId)
        }
    }

    /**
     * The web-upload flag sent to the server comes from the song's variant. songsCount rises only
     * after success, and a null count stays null.
     */
    override fun addSongToCrew(crew: Crew, song: Song): Completable {
        if (song == null) throw ArenaError.WRONG_ARGUMENT("Provided song is not updatable")

        if (crew == null) throw ArenaError.WRONG_ARGUMENT("Provided crew is not updatable")

        return repository.client.addSongToCrew(
            crew.identifier, song.identifier,
            song.variant().toIsWebUploadParam(), userAuthentication = source.userAuthentication
        ).ignoreElement().doOnComplete {
            crew.infoSubject.onNext(crew.info.toBuilder {
                songsCount = songsCount?.plus(1)
            })
        }

    }

    /**
     * The unfollow is applied locally at call time. If the crew was not followed, no request is
     * made. A failure restores the follow and its fansCount.
     */
    override fun unFollowCrew(crew: Crew): Completable {
        if (crew == null) throw ArenaError.WRONG_ARGUMENT("Provided crew is not updatable")

        val unFollowWasApplied = locallyUnfollowCrew(crew)

        if (!unFollowWasApplied) return Completable.complete()

        return repository.client.unFollowCrew(
            crew.identifier,
            userAuthentication = source.userAuthentication
        )
            .doOnError {
                locallyFollowCrew(crew)
            }.ignoreElement()
    }

    /**
     * Edits a copy of the current id set. It returns false, with no emission, when the id is
     * absent. Otherwise it emits the new set and lowers fansCount by one (null stays null). The
     * throw is reached only if the subject holds no value.
     */
    private fun locallyUnfollowCrew(crew: Crew): Boolean {
        _crewFollowIds.value?.let { followIds ->
            val identifiers = followIds.toMutableSet()

            val didRemove = identifiers.remove(crew.identifier)
            if (!didRemove) return false

            _crewFollowIds.onNext(identifiers)

            crew.infoSubject.onNext(crew.info.toBuilder {
                fansCount = fansCount?.minus(1)
            })

            return true
        }

        throw IllegalStateException("BehaviorSubject is expected to be initialised.")
    }

    /**
     * Counterpart of locallyUnfollowCrew. An id that is already present returns false and leaves
     * fansCount unchanged. For example, 12 fans with a new follow gives 13.
     */
    private fun locallyFollowCrew(crew: Crew): Boolean {
        _crewFollowIds.value?.let { followIds ->
            val identifiers = followIds.toMutableSet()

            val didAdd = identifiers.add(crew.identifier)
            if (!didAdd) return false

            _crewFollowIds.onNext(identifiers)

            crew.infoSubject.onNext(crew.info.toBuilder {
                fansCount = fansCount?.plus(1)
            })

            return true
        }

        throw IllegalStateException("BehaviorSubject is expected to be initialised.")
    }

    /**
     * The follow is applied locally at call time, and the request is skipped when the crew was
     * already followed. A failure runs locallyUnfollowCrew to undo it.
     */
    override fun followCrew(crew: Crew): Completable {

        if (crew == null) throw ArenaError.WRONG_ARGUMENT("Provided crew is not updatable")

        val followWasApplied = locallyFollowCrew(crew)
        if (!followWasApplied) return Completable.complete()

        return repository.client.followCrew(
            crew.identifier,
            userAuthentication = source.userAuthentication
        )
            .doOnError {
                locallyUnfollowCrew(crew)
            }.ignoreElement()
    }


    /**
     * songsCount drops by one only after the server completes. A null count stays null.
     */
    override fun removeSongFromCrew(crew: Crew, song: Song): Completable {

        if (song == null) throw ArenaError.WRONG_ARGUMENT("Provided song is not updatable")
        if (crew == null) throw ArenaError.WRONG_ARGUMENT("Provided song is not updatable")

        return repository.client.removeSongFromCrew(
            crew.identifier, song.identifier, song.variant().toIsWebUploadParam(),
            userAuthentication = source.userAuthentication
        ).ignoreElement().doOnComplete {
            crew.infoSubject.onNext(crew.info.toBuilder {
                songsCount = songsCount?.minus(1)
            })
        }
    }

    /**
     * envelope.crew must be a Crew, or this throws before any request is built.
     */
    override fun acceptCrewInvitation(envelope: CrewInvitationEnvelope): Single<Boolean> {

        val baseCrew = envelope.crew as? Crew
            ?: throw ArenaError.WRONG_ARGUMENT("Provided crew is not updatable")

        return repository.client.acceptCrewInvitation(
            envelope.invitation?.id ?: "",
            userAuthentication = source.userAuthentication
        ).doOnSuccess {
            val crew = envelope.crew
            user.infoSubject.onNext(user.info.toBuilder { crews += crew })

            baseCrew.infoSubject.onNext(baseCrew.info.toBuilder {
                usersCount = usersCount?.plus(1)
            })

            // This is a local follow only, and no follow request is sent. If the crew was already
            // followed, it returns false and fansCount is left as it was.
            locallyFollowCrew(baseCrew)

            baseCrew.membersDidChange.onNext(Unit)

            updateHasPendingInvites()

        }

    }

    /**
     * Makes one hasPendingInvitations request and pushes the answer into the flag. Errors are only
     * printed. Callers ignore the returned Disposable, so the request runs to completion.
     */
    private fun updateHasPendingInvites(): Disposable {

        return hasPendingInvitations().subscribe({
            _hasPendingInvitations.onNext(it)
        }, { it.printStackTrace() })

    }

    override fun declineCrewInvitation(invitationId: String): Single<Boolean> {

        return repository.client.declineCrewInvitation(
            invitationId,
            userAuthentication = source.userAuthentication
        ).doOnSuccess {
            updateHasPendingInvites()
        }

    }

    /**
     * Changes no local state. Neither the flag nor any counts are updated.
     */
    override fun cancelCrewInvitation(invitationId: String): Completable {

        return repository.client.cancelCrewInvitation(
            invitationId,
            userAuthentication = source.userAuthentication
        ).ignoreElement()

    }

    /**
     * Returns the client's function unchanged. Each call to it with an Int issues its own request
     * as a Single.
     */
    override fun invitationsSentByCrew(crewId: String): (Int) -> Single<List<CrewInvitation>> {
        return repository.client.crewInvitations(
            crewId, userAuthentication = source.userAuthentication
        )
    }

    override fun invitableUsers(crewId: String): BaseStream<InvitationUserInfo, BaseSubscription> {
        return repository.client.invitableUsers(
            crewId,
            userAuthentication = source.userAuthentication
        ).map { repository.inviteUserInfo(it) }.with(BaseStream.Companion)
    }

    override fun crewInvitations(): BaseStream<CrewInvitationEnvelope, BaseSubscription> {
        return repository.client.crewInvitesForToken(
            userAuthentication = source.userAuthentication
        ).map { repository.crewInvitationEnvelope(it) }.with(BaseStream.Companion)
    }

    override fun inviteUser(crewId: String, userId: String): Single<CrewInvitation> {
        return repository.client.inviteUser(
            userId, crewId,
            userAuthentication = source.userAuthentication
        )
    }

    /**
     * One request per call. Both the ten-minute poll in init and updateHasPendingInvites are built
     * on it.
     */
    override fun hasPendingInvitations(): Single<Boolean> {
        return repository.client.hasPendingInvitations(
            userAuthentication = source.userAuthentication
        )
    }

    /**
     * Sets the flag directly, without a request. The next poll or refresh can overwrite it.
     */
    override fun updateNotificationStatus(hasPendingNotifications: Boolean) {
        _hasPendingInvitations.onNext(hasPendingNotifications)
    }

    override fun songsOfFollowedArtists(): BaseStream<Song, BaseSubscription> {
        return repository.client.songs(
            PrivateSongList.SONGS_OF_FOLLOWED_USERS(user.identifier),
            source.userAuthentication
        ).map { repository.song(it) }.with(BaseStream.Companion)
    }

    override fun trendingSongs(): BaseStream<Song, BaseSubscription> {
        return repository.client.songs(
            PrivateSongList.TRENDING,
            source.userAuthentication
        ).map { repository.song(it) }.with(BaseStream.Companion)
    }

    override fun trendingVideos(): BaseStream<Song, BaseSubscription> {
        return repository.client.songs(
            PrivateSongList.TRENDING_VIDEO,
            source.userAuthentication
        ).map { repository.song(it) }.with(BaseStream.Companion)
    }

    override fun addToken(token: String): Single<DevicePushToken> {
        return repository.client.addDeviceToken(token, source.userAuthentication)
    }


    override fun removeToken(token: String): Single<Boolean> {
        return repository.client.removeDeviceToken(token, source.userAuthentication)
    }

    override fun updateToken(newToken: String, oldToken: String): Single<DevicePushToken> {
        return repository.client.updateDeviceToken(newToken, oldToken, source.userAuthentication)
    }

    override fun crewsToFollow(criteria: CrewDisplayCriteria): BaseStream<Crew, BaseSubscription> {
        return repository.client.crewsToFollow(
            criteria,
            source.userAuthentication
        ).map { repository.crew(it) }.with(BaseStream.Companion)
    }

    override fun curatedSongs(type: CuratedSongsType): BaseStream<Song, BaseSubscription> {
        return repository.client.curatedSongs(
            CuratedSongsType.Spotlight,
            source.userAuthentication
        ).map { repository.song(it) }.with(BaseStream.Companion)
    }

    /**
     * startPage is passed to the client as given. The init block calls this with 0.
     */
    override fun releasesOfFollowedCrews(startPage: Int): BaseStream<Song, BaseSubscription> {
        return repository.client.releasesOfFollowedCrews(
            startPage,
            source.userAuthentication
        ).map { repository.song(it) }.with(BaseStream.Companion)
    }

    /**
     * Filled once by the init block with the first ten songs from releasesOfFollowedCrews(0). It
     * is never refreshed afterwards.
     */
    private val _crewReleases = BehaviorSubject.create<List<Song>>()

    override val onCrewReleases: Observable<List<Song>>
        get() = _crewReleases

    /**
     * Holds the follow and video-like change-set subscriptions, plus one inner cache lookup for
     * each change.
     */
    internal val disposables = CompositeDisposable()

    /**
     * Does nothing without preferences. The manager is created on the first call that has
     * preferences and reused afterwards, so later calls' sharedPreferences are not used. The token
     * is passed on even when it is null.
     */
    override fun updateFirebaseToken(token: String?, sharedPreferences: SharedPreferences?) {

        sharedPreferences ?: return

        deviceTokenManager ?: run {
            deviceTokenManager = DeviceTokenManager(this, sharedPreferences)
        }

        deviceTokenManager?.update(token)
    }

    /**
     * Only MediaType.Song uses the song endpoint. Every other variant, including WEB_UPLOAD_SONG,
     * is deleted as a user upload.
     */
    override fun deleteMedia(media: MediaEntity): Completable {

        return when (media.variant()) {
            MediaType.Song -> {
                repository.client.deleteSongById(media.identifier, source.userAuthentication) }
            else -> {
                repository.client.deleteUserUploadById(media.identifier, source.userAuthentication) }
            }
    }

    override fun videosFollowings(): BaseStream<Video, BaseSubscription> {
         return repository.client.videosFollowings(
            source.userAuthentication
        ).map { repository.video(it) }.with(BaseStream.Companion)
    }

    override fun videosGlobal(): BaseStream<Video, BaseSubscription> {
        return repository.client.videosGlobal(
            source.userAuthentication
        ).map { repository.video(it) }.with(BaseStream.Companion)
    }

    override fun followedCrews(): BaseStream<Crew, BaseSubscription> {
        return repository.client.followedCrews(
            source.userAuthentication
        ).map { repository.crew(it) }.with(BaseStream.Companion)
    }

    /**
     * Each item's comment() is resolved through repository.comment, and unfold is applied before
     * wrapping the result as a BaseStream.
     */
    override fun crewMessages(crewId: String): BaseStream<Comment, BaseSubscription> {
        return repository.client.crewMessages(
            crewId,
            source.userAuthentication
        ).map { repository.comment(it.comment()) }.unfold().with(BaseStream.Companion)
    }

    /**
     * Unlike addComment, no count on any entity is changed after posting.
     */
    override fun postCrewMessage(crewId: String, message: String): Single<Comment> {
        return repository.client.postCrewMessage(
            crewId, message, source.userAuthentication
        ).map { it.comment() }.flatMap { repository.comment(it) }
    }

    override fun deleteCrewMessage(crewId: String, messageId: String): Completable {
        return repository.client.deleteCrewMessage(
            crewId, messageId, source.userAuthentication
        )
    }

    /**
     * Stays null until updateFirebaseToken receives non-null preferences.
     */
    private var deviceTokenManager: DeviceTokenManager? = null

    /**
     * Set in the init block. cleanup disposes it and sets it back to null, which stops the
     * invitation poll.
     */
    private var periodicPendingInvitationsUpdate: Disposable?

    private var onInfoDisposable: Disposable?

    private var onSessionSourceDisposable: Disposable?

    private var crewReleasesDisposable: Disposable?

    override fun crewSongs(crewId: String): BaseStream<Song, BaseSubscription> {
        // The only list request here made without source.userAuthentication.
        return repository.client.songsOfCrew(crewId).map { repository.song(it) }.with(BaseStream.Companion)
    }

    override fun userCrews(): BaseStream<Crew, BaseSubscription> {
        return repository.client.userCrews(
            source.userAuthentication
        ).map { repository.crew(it) }.with(BaseStream.Companion)
    }

    /**
     * Compares against the session's current user id only.
     */
    override fun isSessionUser(userId: String): Boolean {
        return user.identifier == userId
    }

    /**
     * Order matters: each use case is stored and seeded before its change-set observer subscribes.
     * The releases use case is fetched once and shared by both release-count observers.
     */
    override fun addSessionUseCases(provider: SessionUseCasesProvider) {
        addFollowUseCase(provider.followUseCase.get())
        addVideoLikeUseCase(provider.videoLikeUseCase.get())
        val releasesUseCase: SessionReleasesUseCase = provider.releasesUseCase.get()
        addUploadedTracksCountObserver(releasesUseCase)
        addUploadedVideosCountObserver(releasesUseCase)
    }

    override fun getSongForId(songId: String, type: String): Single<Song> {
        return repository.client.songForId(songId, type, source.userAuthentication).map { repository.song(it) }

    }

    /**
     * The use case must be stored here before locallyFollow or onFollowedUserIds can be used.
     */
    private fun addFollowUseCase(followUseCase: SessionFollowUseCase) {
        sessionFollowUseCase = followUseCase
        // Seeds the use case with the follows known when the session was created. The change-set
        // observer is attached after this, so these initial ids do not adjust fansCount.
        sessionFollowUseCase.addFollowedUserIds(initialFollowedUserIds)
        addFollowChangeSetObserver()
    }

    /**
     * Seeds the initial video likes before addVideoLikesChangeSetObserver subscribes, so those
     * starting ids do not change any video's likeCount.
     */
    private fun addVideoLikeUseCase(sessionVideoLikeUseCase: SessionVideoLikeUseCase) {
        this.sessionVideoLikeUseCase = sessionVideoLikeUseCase
        this.sessionVideoLikeUseCase.addLikedVideoIds(initialVideoLikeIds)
        addVideoLikesChangeSetObserver()
    }

    /**
     * Each change starts its own cache lookup, and that inner subscription is added to disposables
     * as well.
     */
    private fun addFollowChangeSetObserver() {
        // For each follow change, applies changeSet.changeCount to the cached user's
        // fansCount. For example, 10 followers and a count of +1 gives 11. Users that are not
        // cached are skipped, and a null count stays null.
        sessionFollowUseCase.followedUserIdsChangeSet.subscribe { changeSet ->
            repository.cachedUser(changeSet.userId).subscribe { optionalUser ->
                optionalUser.unwrapped?.let { followedUser ->
                    followedUser.infoSubject.onNext(followedUser.info.toBuilder {
                        fansCount = fansCount?.plus(changeSet.changeCount)
                    })
                }
            }.addTo(disposables)
        }.addTo(
            disposables
        )
    }

    /**
     * Each like change looks up the video in the cache only. Videos that are not cached are
     * skipped inside onVideoRetrievedFromCache.
     */
    private fun addVideoLikesChangeSetObserver() {
        sessionVideoLikeUseCase.videoLikeIdsChangeSet.subscribe { changeSet ->
            repository.videoFromCacheOrNone(changeSet.videoId).subscribe { optionalVideo ->
                onVideoRetrievedFromCache(optionalVideo, changeSet)
            }.addTo(disposables)
        }.addTo(
            disposables
        )
    }

    /**
     * Adds each emitted change to releasesInfo.uploadedTracksCount, so 3 tracks plus 2 gives 5. A
     * null current count stays null. A null emission throws through !! when the count is non-null.
     */
    private fun addUploadedTracksCountObserver(sessionReleasesUseCase: SessionReleasesUseCase) {
        sessionReleasesUseCase.uploadedTracksCount.subscribe { changeCount: Int? ->
            user.infoSubject.onNext(
                user.info.toBuilder {
                    releasesInfo.uploadedTracksCount = (releasesInfo.uploadedTracksCount)
                        ?.plus(changeCount!!)
                }
            )
        }.addTo(disposables)
    }

    /**
     * Same rule for videos. For example, 4 uploaded videos and a change of -1 gives 3. A null
     * current count stays null.
     */
    private fun addUploadedVideosCountObserver(sessionReleasesUseCase: SessionReleasesUseCase) {
        sessionReleasesUseCase.uploadedVideosCount.subscribe { changeCount: Int? ->
            user.infoSubject.onNext(
                user.info.toBuilder {
                    releasesInfo.uploadedVideosCount = (releasesInfo.uploadedVideosCount)
                        ?.plus(changeCount!!)
                }
            )
        }.addTo(disposables)
    }

    /**
     * Rebuilds the nested mediaInfo and adds the change to likeCount. For example, 7 likes and a
     * change of -1 gives 6. A null likeCount stays null, and an empty Optional changes nothing.
     */
    internal fun onVideoRetrievedFromCache(optionalVideo: Optional<Video>, changeSet: SharedVideoLikeUseCase.ChangeSet) {
        optionalVideo.unwrapped?.apply {
            val changeCount = changeSet.changeCount
            infoSubject.onNext(
                info.toBuilder {
                    mediaInfo = mediaInfo.toBuilder {
                        likeCount = likeCount?.plus(changeCount)
                    }
                }
            )
        }
    }

    /**
     * Stops the poll before disposing the source, then ends the subscriptions that forward user
     * info and authentication. Fields are reset to null, so their dispose calls are skipped on a
     * later cleanup. disposables is not touched here.
     */
    override fun cleanup() {
        periodicPendingInvitationsUpdate?.dispose()
        periodicPendingInvitationsUpdate = null

        source.dispose()

        onSessionSourceDisposable?.dispose()
        onSessionSourceDisposable = null

        crewReleasesDisposable?.dispose()
        crewReleasesDisposable = null

        onInfoDisposable?.dispose()
        onInfoDisposable = null
    }

    private fun printDebugStackTrace(e: Throwable) {
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so every property
     * declared above, such as _hasPendingInvitations and _crewReleases, already exists here. The
     * lateinit use cases are not set yet and must not be used in this block.
     */
    init {

        val forwarder = ForwarderNextUntilLogOut(_hasPendingInvitations)
        // interval(0, …) ticks at once and then every ten minutes on RxJava's computation
        // scheduler. Each tick makes one hasPendingInvitations request and forwards its Boolean.
        // An error from any request ends this interval chain.
        Observable.interval(0, 10, TimeUnit.MINUTES).flatMap { hasPendingInvitations().toObservable() }
            .subscribe(forwarder)
        periodicPendingInvitationsUpdate = forwarder

        // Every info change on the user, including local changes from likes, crews and release
        // counts, is handed to the session source under the same user id.
        onInfoDisposable = user.onInfo.subscribe({
            source.setNextUser(it, user.identifier)
        }) { 
            printDebugStackTrace(it)
        }

        // Each new value from the session source passes its userAuthentication to the
        // authentication manager.
        onSessionSourceDisposable = source.asObservable().subscribe({
            authenticationManager.setNext(it.userAuthentication)
        }) { 
            printDebugStackTrace(it)
        }

        // Collects at most the first ten songs of releasesOfFollowedCrews(0) into one list and
        // emits it once.
        crewReleasesDisposable = releasesOfFollowedCrews(0).take(10).reduceToList()
            .subscribe({
                   _crewReleases.onNext(it)
            }) {
                printDebugStackTrace(it)
            }
    }

    // Forwards items to the sink until an error signals an expired session (HTTP 401/403).
    class ForwarderNextUntilLogOut<T>(sink: Observer<T>) :
        AtomicReference<Disposable>(), Observer<T>, Disposable {

        /**
         * Nulled on dispose, so later onNext calls do nothing and the subject is no longer
         * referenced.
         */
        private var sink: Observer<T>? = sink

        /**
         * The disposed state is reached only once the held reference has been swapped for
         * DisposableHelper's DISPOSED marker.
         */
        override fun isDisposed(): Boolean {
            return get() === DisposableHelper.DISPOSED
        }

        /**
         * Swaps in DISPOSED and disposes the upstream subscription. Any Disposable that arrives
         * through onSubscribe afterwards is disposed at once.
         */
        override fun dispose() {
            DisposableHelper.dispose(this)
            sink = null
        }

        /**
         * setOnce accepts only the first upstream Disposable. A second one is disposed and
         * reported through RxJavaPlugins.
         */
        override fun onSubscribe(d: Disposable) {
            DisposableHelper.setOnce(this, d)
        }

        /**
         * Only onNext reaches the sink. onError and onComplete never do, so the BehaviorSubject is
         * never terminated and keeps its last value.
         */
        override fun onNext(t: T) {
            sink?.onNext(t)
        }

        /**
         * Any other error, including an HttpValidationException with a different response code, is
         * dropped without disposing.
         */
        override fun onError(e: Throwable) {
            if (e is HttpValidationException) {
                if (indicatesExpiredSession(e)) {
                    dispose()
                }
            }
        }

        override fun onComplete() {

        }

        /**
         * Only response codes 401 and 403 count as an expired session.
         */
        private fun indicatesExpiredSession(e: HttpValidationException): Boolean {
            return listOf(401, 403).contains(e.responseCode)
        }
    }
}
