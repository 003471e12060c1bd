/*
 * ClientArena implements Arena by forwarding each call to a Client and turning raw models into app
 * entities through one shared CachingRepository. List calls map every raw item through that
 * repository and then wrap the result with BaseStream.Companion. Single lookups map their one
 * result the same way. Session calls go to the optional SessionAccess when one is present.
 * Otherwise sessionVia makes six requests with the session's user authentication, waits for all of
 * them with Single.zip and builds a ClientSession from the combined results.
 */
package com.dravalor.android.js.mucoarena

import com.dravalor.android.js.mucoarena.entity.CachingRepository
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.entity.Video
import com.dravalor.android.js.mucoarena.session.AuthenticationManager
import com.dravalor.android.js.mucoarena.session.ClientSession
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoarena.session.SessionSource
import com.dravalor.android.js.mucoarena.session.mutable
import com.dravalor.android.js.mucoarena.session.sessionAccess.SessionAccess
import com.dravalor.android.js.mucoarena.stream.with
import com.dravalor.android.js.mucoarena.utility.map
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication
import com.dravalor.android.js.mucoclient.client.services.Client
import com.dravalor.android.js.mucoclient.client.services.HashtagListSortType
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials
import com.dravalor.android.js.mucoclient.client.services.PublicSongList
import com.dravalor.android.js.mucoclient.client.services.SongListSortType
import com.dravalor.android.js.mucoclient.models.Hashtag
import com.dravalor.android.js.mucoclient.models.Location
import com.dravalor.android.js.mucoclient.models.RegisterResponse
import com.dravalor.android.js.mucoclient.models.User as RawUser
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

import io.reactivex.Single
import io.reactivex.functions.Function6

/**
 * sessionApi is optional: when it is non-null, sessionVia and sessionSourceFor hand their whole
 * work to it and make no Client calls of their own.
 */
class ClientArena(
    override val authenticationManager: AuthenticationManager,
    val client: Client,
    private val sessionApi: SessionAccess?
) : Arena {

    /**
     * This one repository turns every raw user, song, crew and video into an entity. It is also
     * passed into each ClientSession, so the arena and its sessions create entities through the
     * same cache, and cleanCache empties it.
     */
    internal val createEntity: CachingRepository = CachingRepository(client)

    //==========================================================================================
    //region registerUser
    override fun registerUser(
        name: String,
        email: String,
        password: String,
        username: String,
        longitude: String?,
        latitude: String?,
        authToken: String?
    ): Single<RegisterResponse> =
        client.registerUserWith(name, email, password, username, latitude, longitude)
    //endregion

    override fun checkEmailAvailability(
        email: String,
        authToken: String?
    ): Single<Boolean> =
        client.checkEmailAvailability(email)

    override fun checkUsernameAvailability(
        username: String,
        authToken: String?
    ): Single<Boolean> =
        client.checkUsernameAvailability(username)

    //==========================================================================================
    //region songsFor
    override fun songsFor(
        songList: PublicSongList
    ): BaseStream<Song, BaseSubscription> =
        client.songs(songList)
            .map { createEntity.song(it) }
            .with(BaseStream.Companion)
    //endregion

    //==========================================================================================
    //region sessionVia
    override fun sessionVia(
        sessionSource: Single<SessionSource>
    ): Single<Session> {

        // When a SessionAccess exists, its result is returned directly and none of the six
        // requests below are made.
        sessionApi?.let {
            return it.sessionVia(sessionSource)
        }

        // Copies the property into a local so the lambdas below capture one fixed reference.
        val client = this.client

        // Each emitted SessionSource is made mutable first. The inner requests all use the
        // userAuthentication of that mutable session, and the same object is stored in the
        // resulting ClientSession.
        return sessionSource
            .map { it.mutable() }
            .flatMap { session ->
                val userAuthentication = session.userAuthentication
                val currentUser =
                    client.userFor(userAuthentication)

                // Entries without a songId are dropped and repeats collapse in the set, so liked
                // entries for songs a, null and a give the set {a}.
                val likesForUser =
                    client.likesOf(userAuthentication)
                        .map { it.mapNotNull { it.songId }.toSet() }

                // Uses the same rule as the song likes: videoId values that are null are skipped
                // and duplicates are merged.
                val videoLikesForUser =
                    client.videoLikesOf(userAuthentication)
                        .map { it.mapNotNull { it.videoId }.toSet() }

                // Stores the ids of users that this user follows, taken from followedUserId, not
                // the ids of followers.
                val followersForUser =
                    client.followRelationsOf(userAuthentication)
                        .map { it.mapNotNull { it.followedUserId }.toSet() }

                // Relations with a null blockedUserId are left out of the blocked set.
                val blockRelationForUser =
                    client.blockedUsersOf(userAuthentication)
                        .map { it.mapNotNull { it.blockedUserId }.toSet() }

                // The crew ids arrive as they are, so only duplicates are removed here.
                val currentUserCrewsFollowed =
                    client.crewsFollowedByToken(userAuthentication)
                        .map { it.toSet() }

                // zip waits until all six Singles succeed before it emits one ClientSession. If
                // any single request fails, the whole Single fails and no session is built.
                Single.zip(
                    currentUser,
                    likesForUser,
                    videoLikesForUser,
                    followersForUser,
                    blockRelationForUser,
                    currentUserCrewsFollowed,
                    Function6 {
                            // The order of these lambda parameters must match the order of the zip
                            // sources. Four of them share the type Set<String>, so swapping two
                            // sources would still compile but would silently mix up likes, follows
                            // or blocks.
                            currentUser: RawUser,
                            currentLikedSongs: Set<String>,
                            currentLikedVideos: Set<String>,
                            currentFollowedUserIds: Set<String>,
                            currentBlockedUserIds: Set<String>,
                            currentCrewFollowIds: Set<String>  ->

                        ClientSession(
                            createEntity,
                            authenticationManager,
                            session,
                            createEntity.user(currentUser),
                            currentLikedSongs,
                            currentLikedVideos,
                            currentFollowedUserIds,
                            currentBlockedUserIds,
                            currentCrewFollowIds
                        )
                    }
                )
            }
    }
    //endregion

    //==========================================================================================
    //region sessionSourceFor
    override fun sessionSourceFor(
        credentials: LoginCredentials
    ): Single<SessionSource> {

        // A present SessionAccess logs in on its own terms, and the credentials are never sent to
        // the Client.
        sessionApi?.let {
            return it.sessionSourceFor(credentials)
        }

        // The token info returned for the credentials is wrapped as CaseTokenInfo. After that,
        // convertApiKeyIfNeeded passes such a source through unchanged.
        val authentication: Single<UserAuthentication.CaseTokenInfo> =
            client.tokenInfoForCredentials(credentials)
                .map(UserAuthentication::CaseTokenInfo)

        // Only the authentication is given here. convertApiKeyIfNeeded, by contrast, rebuilds its
        // source with the existing userInfo and userId.
        return authentication.map { SessionSource(it) }
    }
    //endregion

    //==========================================================================================
    //region convertApiKeyIfNeeded
    override fun convertApiKeyIfNeeded(
        session: SessionSource
    ): Single<SessionSource> =
        when (session.userAuthentication) {
            is UserAuthentication.CaseTokenInfo ->
                Single.just(session)
            is UserAuthentication.CaseApiKey ->
                this.client.tokenInfoForApiKey(
                    session.userAuthentication.value
                )
                .map { UserAuthentication.CaseTokenInfo(it) }
                .map { SessionSource(it, session.userInfo, session.userId) }
        }
    //endregion

    //==========================================================================================
    //            region Search

    override fun usersMatching(search: String, authToken: String?): BaseStream<User, BaseSubscription> =
        client
            .usersMatching(search, genres = null)
            .map { createEntity.user(it) }
            .with(BaseStream.Companion)

    /**
     * Like usersMatching, this searches with genres set to null, so no genre filter is applied,
     * and each raw song is wrapped through the repository.
     */
    override fun songsMatching(search: String, authToken: String?): BaseStream<Song, BaseSubscription> =
        client
            .songsMatching(search, genres = null)
            .map { createEntity.song(it) }
            .with(BaseStream.Companion)
    //endregion

    //==========================================================================================
    //region Hashtags
    override fun hashtags(sortedBy: HashtagListSortType): BaseStream<Hashtag, BaseSubscription> =
        client.hashtags(sortedBy).with(BaseStream.Companion)

    /**
     * Unlike hashtags, whose items pass through raw, each song from the hashtag list is turned
     * into a Song entity before the stream is wrapped.
     */
    override fun songsOfHashtag(hashtag: String, sortedBy: SongListSortType): BaseStream<Song, BaseSubscription> =
        client.songsOfHashtag(hashtag, sortedBy)
            .map { createEntity.song(it) }
            .with(BaseStream.Companion)

    /**
     * Returns the client's Hashtag model directly, with no repository mapping, because Hashtag is
     * used raw throughout this class.
     */
    override fun hashtagByName(name: String): Single<Hashtag> =
        client.hashtagByName(name)

    //endregion

    override fun resetPassword(email: String): Single<String> =
        client.resetPasswordFor(email)
    //==========================================================================================
    //            region Crews

    override fun getCrewById(crewId: Int): Single<Crew> {
        // The raw crew is mapped through the shared repository, so a later lookup of the same crew
        // goes through the same cache.
        return client.getCrewById(crewId).map { createEntity.crew(it) }
    }

    //endregion

    override fun getUserForId(userId: String): Single<User> {
        // Resolves the user by id through the client, then builds the User entity through the
        // shared repository.
        return client.userForId(userId).map { createEntity.user(it) }
    }

    override fun getVideoForId(videoId: String): Single<Video> {
        // Resolves the video by id through the client, then builds the Video entity through the
        // shared repository.
        return client.videoForId(videoId).map { createEntity.video(it) }
    }

    /**
     * Every nearby crew is mapped into a Crew entity before the result is wrapped as a BaseStream.
     */
    override fun nearbyCrews(
        location: Location
    ): BaseStream<Crew, BaseSubscription> =
        client.nearbyCrews(location).map { createEntity.crew(it) }.with(BaseStream.Companion)

    /**
     * Nearby users get the same treatment, with every raw user turned into a User entity.
     */
    override fun nearbyUsers(
        location: Location
    ): BaseStream<User, BaseSubscription> =
        client.nearbyUsers(location).map { createEntity.user(it) }.with(BaseStream.Companion)

    /**
     * Clears the repository that is shared with every ClientSession built by sessionVia.
     */
    override fun cleanCache() = createEntity.cleanupCache()
}
