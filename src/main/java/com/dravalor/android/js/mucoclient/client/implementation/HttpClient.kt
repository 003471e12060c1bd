/*
 * Implements the Client service interface as REST calls. Each method names a server path, picks
 * GET or POST, fills query or form parameters and decodes the JSON reply into a model. Every
 * request goes through the one OAuthHttpAccess built at construction. Calls that act for a
 * signed-in user first pass it through auth with the caller's MutableUserAuthentication, while the
 * rest use it directly. Results come back as RxJava Single or Completable values, and list
 * endpoints return a function from page number to one page, so the caller drives paging. Private
 * helpers turn song-list enums and sealed types into path segments and filter parameters.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication
import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.authentication.TokenInfo
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication
import com.dravalor.android.js.mucoclient.client.services.ActivityScope
import com.dravalor.android.js.mucoclient.client.services.Client
import com.dravalor.android.js.mucoclient.client.services.Commentable
import com.dravalor.android.js.mucoclient.client.services.CrewDisplayCriteria
import com.dravalor.android.js.mucoclient.client.services.CuratedSongsType
import com.dravalor.android.js.mucoclient.client.services.EntityType
import com.dravalor.android.js.mucoclient.client.services.HashtagListSortType
import com.dravalor.android.js.mucoclient.client.services.HottestTimespan
import com.dravalor.android.js.mucoclient.client.services.Likable
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials
import com.dravalor.android.js.mucoclient.client.services.PrivateSongList
import com.dravalor.android.js.mucoclient.client.services.PublicSongList
import com.dravalor.android.js.mucoclient.client.services.SongListSortType
import com.dravalor.android.js.mucoclient.http.HttpAccess
import com.dravalor.android.js.mucoclient.http.HttpMethod
import com.dravalor.android.js.mucoclient.http.OAuthHttpAccess
import com.dravalor.android.js.mucoclient.http.auth
import com.dravalor.android.js.mucoclient.models.ActivityResponse
import com.dravalor.android.js.mucoclient.models.BlockedUser
import com.dravalor.android.js.mucoclient.models.BlockedUserRelation
import com.dravalor.android.js.mucoclient.models.Comment
import com.dravalor.android.js.mucoclient.models.Crew
import com.dravalor.android.js.mucoclient.models.CrewDescription
import com.dravalor.android.js.mucoclient.models.CrewInvitation
import com.dravalor.android.js.mucoclient.models.CrewInvitationEnvelope
import com.dravalor.android.js.mucoclient.models.CrewMessage
import com.dravalor.android.js.mucoclient.models.CrewUpdateDescription
import com.dravalor.android.js.mucoclient.models.DevicePushToken
import com.dravalor.android.js.mucoclient.models.Editorial
import com.dravalor.android.js.mucoclient.models.FavoriteRelation
import com.dravalor.android.js.mucoclient.models.FollowRelation
import com.dravalor.android.js.mucoclient.models.Genre
import com.dravalor.android.js.mucoclient.models.Hashtag
import com.dravalor.android.js.mucoclient.models.InvitationUserInfo
import com.dravalor.android.js.mucoclient.models.Language
import com.dravalor.android.js.mucoclient.models.LikeRelation
import com.dravalor.android.js.mucoclient.models.Location
import com.dravalor.android.js.mucoclient.models.RegisterResponse
import com.dravalor.android.js.mucoclient.models.RepostEntityRelation
import com.dravalor.android.js.mucoclient.models.Song
import com.dravalor.android.js.mucoclient.models.SongUpdateDescription
import com.dravalor.android.js.mucoclient.models.User
import com.dravalor.android.js.mucoclient.models.UserUpdateDescription
import com.dravalor.android.js.mucoclient.models.Video
import com.dravalor.android.js.mucoclient.models.VideoLikeRelation

import io.reactivex.Completable
import io.reactivex.Single

import net.welvedor.interactions.Violation

/**
 * languageCode is fixed for the life of the instance and is sent as language_code on crew and user
 * detail reads, so switching language means building a new client.
 */
class HttpClient(http: HttpAccess, private val languageCode: String, clientAuthentication: ClientAuthentication)
    : Client {
    /**
     * Wraps the raw HttpAccess with the client credentials once. Every method below reaches the
     * network through this property as this.http, and the constructor parameter of the same name
     * is visible only here, in the initializer.
     */
    val http = OAuthHttpAccess(http, clientAuthentication)

    /**
     * Delegates to OAuthHttpAccess; nothing in this class decides when a refresh is due.
     */
    override fun refreshIfNeeded(mutableUserAuthentication: MutableUserAuthentication): Single<UserAuthentication> =
            this.http.refreshIfNeeded(mutableUserAuthentication)

    /**
     * Sends the whole description as the POST body through post, not as form fields, and decodes
     * the reply as the updated Crew.
     */
    override fun updateCrewByDescription(description: CrewUpdateDescription, userAuthentication: MutableUserAuthentication)
            : Single<Crew> = this.http
            .auth(userAuthentication)
            .post("crew/update", body = description)
            .decode(Crew.json)

    /**
     * Returns a pager, a function from page number to a Single of that page's hashtags, rather
     * than one list; every paged method below has the same shape.
     */
    override fun hashtags(sortedBy: HashtagListSortType, userAuthentication: MutableUserAuthentication?): (Int) -> Single<List<Hashtag>> =
            this.http.pageAccess("hashtag/trending", transformer = Hashtag.json)

    /**
     * The return type is inferred from decodeAsSuccess. The crew id goes as the form field
     * crew_id, not in the path.
     */
    override fun deleteCrew(crewId: String, userAuthentication: MutableUserAuthentication) = this.http
            .auth(userAuthentication)
            .access("crew/delete", method = HttpMethod.POST, params = mutableMapOf("crew_id" to crewId))
            .decodeAsSuccess()

    /**
     * The sort type's enum constant name is appended as the last path segment exactly as declared,
     * so renaming a SongListSortType constant changes the URL that is requested.
     */
    override fun songsOfHashtag(hashtag: String, sortedBy: SongListSortType, userAuthentication: MutableUserAuthentication?)
            : (Int) -> Single<List<Song>> = this.http.pageAccess("hashtag/songs/$hashtag/${sortedBy.name}", transformer = Song.json)

    /**
     * Public read that needs no user token; the instance's languageCode is sent as language_code
     * next to the id path segment.
     */
    override fun getCrewById(crewId: Int): Single<Crew> {
        return  this.http
                .access("crew/$crewId", params = mapOf("language_code" to languageCode))
                .decode(Crew.json)
    }

    /**
     * Maps each timespan to the path segment for hottest lists; for example LAST_MONTH becomes
     * last30. The when is an expression over an enum, so adding a HottestTimespan constant fails
     * compilation until it gets a segment here.
     */
    private fun subPath(timespan: HottestTimespan) = when (timespan) {
        HottestTimespan.ALL_TIME -> "all"
        HottestTimespan.CURRENT_DAY -> "today"
        HottestTimespan.LAST_WEEK -> "last7"
        HottestTimespan.LAST_MONTH -> "last30"
        HottestTimespan.LAST_YEAR -> "last365"
    }

    /**
     * Builds the part after song/: RECENT gives recent, HOTTEST with LAST_WEEK gives
     * hottest/last7, and USER with identifier 42 gives user/42. RECENT is matched by equality,
     * while the other two are matched by type because they carry a timespan or identifier.
     */
    private fun subPath(songList: PublicSongList): String = when (songList) {
        PublicSongList.RECENT -> "recent"
        is PublicSongList.HOTTEST -> "hottest/" + this.subPath(songList.timespan)
        is PublicSongList.USER -> "user/" + songList.identifier
    }

    /**
     * Public, unlike the private-list endpoint, and used by songs(PublicSongList). Continuing the
     * example, HOTTEST with LAST_WEEK resolves to song/hottest/last7.
     */
    fun endpoint(songList: PublicSongList) = "song/" + this.subPath(songList)

    /**
     * Gives only the last segment; the prefix differs per case and is added by
     * endpoint(PrivateSongList). TRENDING and TRENDING_VIDEO share the trending segment, so they
     * reach the same path and are told apart only by query.
     */
    private fun subPath(songList: PrivateSongList): String = when (songList) {
        PrivateSongList.CURRENT_USER -> "my"
        is PrivateSongList.SONGS_OF_FOLLOWED_USERS -> "following_uploads"
        PrivateSongList.FAVORITES -> "faved_by_me"
        PrivateSongList.TRENDING,
        PrivateSongList.TRENDING_VIDEO -> "trending"
    }

    /**
     * Joins prefix and segment: CURRENT_USER gives song/my, SONGS_OF_FOLLOWED_USERS with
     * identifier 7 gives users/7/following_uploads, FAVORITES gives interact/faved_by_me, and both
     * trending lists give users/combined_uploads/trending.
     */
    private fun endpoint(songList: PrivateSongList): String = when (songList) {
        PrivateSongList.CURRENT_USER -> "song/" + this.subPath(songList)
        is PrivateSongList.SONGS_OF_FOLLOWED_USERS -> "users/${songList.identifier}/" + this.subPath(songList)
        PrivateSongList.FAVORITES -> "interact/" + this.subPath(songList)
        PrivateSongList.TRENDING,
        PrivateSongList.TRENDING_VIDEO -> "users/combined_uploads/" + this.subPath(songList)
    }

    /**
     * Supplies the filter query parameter: TRENDING and SONGS_OF_FOLLOWED_USERS send 110,
     * TRENDING_VIDEO sends 001, and CURRENT_USER and FAVORITES send none. The values are opaque
     * strings to this class and go out unchanged.
     */
    private fun query(songList: PrivateSongList) = if (
            songList == PrivateSongList.TRENDING ||
            songList is PrivateSongList.SONGS_OF_FOLLOWED_USERS
    ) {
        // The same literal is hard-coded as the filter in uploadedSongs.
        mapOf("filter" to "110")
    } else if (songList == PrivateSongList.TRENDING_VIDEO) {
        mapOf("filter" to "001")
    } else mapOf<String, String>()

    /**
     * Public pager with no token; the user id goes in the path.
     */
    override fun likedSongsForId(userId: String): (Int) -> Single<List<Song>>
            = this.http.pageAccess("user/$userId/likes", transformer = Song.json)

    /**
     * crewId is an Int here but a String in followCrew and addSongToCrew, so it is converted with
     * toString before going into the form map.
     */
    override fun removeUserFromCrew(
            crewId: Int, userId: String, userAuthentication: MutableUserAuthentication): Single<Boolean> = this.http
            .auth(userAuthentication)
            .access("crew/user/remove", method = HttpMethod.POST, params = mutableMapOf(
                    "crew_id" to crewId.toString(),
                    "user_id" to userId))
            .decodeAsSuccess()

    /**
     * Decodes inside map on the raw JSON value rather than through a decode helper on the Single;
     * the reply is read as a list of genres.
     */
    override fun genres(): Single<List<Genre>> = this.http.access("genre").map { json ->
        json.decodeList(Genre.json)
    }

    /**
     * Posts the description as the body to crew/new and decodes the created Crew inside map.
     */
    override fun createCrew(crewDescription: CrewDescription,
                            userAuthentication: MutableUserAuthentication): Single<Crew> =
            this.http
                .auth(userAuthentication)
                .post("crew/new", body = crewDescription)
                .map { json -> json.decode(Crew.json) }

    /**
     * No authentication; the path comes from endpoint(PublicSongList).
     */
    override fun songs(fromSonglist: PublicSongList): (Int) -> Single<List<Song>>
            = this.http.pageAccess(endpoint(fromSonglist), transformer = Song.json)

    /**
     * Authenticated variant in which the path and the filter parameter come from the same list
     * value. A new PrivateSongList case needs a branch in subPath and endpoint, which the compiler
     * enforces. If it needs a filter, it also needs one in query, which is not enforced and
     * defaults to no parameters.
     */
    override fun songs(fromSonglist: PrivateSongList, userAuthentication: MutableUserAuthentication): (Int) -> Single<List<Song>>
            = this.http.auth(userAuthentication)
            .pageAccess(endpoint(fromSonglist), parameters = query(fromSonglist), transformer = Song.json)

    /**
     * Fetches another user's uploads with the caller's token and the fixed 110 filter that query
     * uses for TRENDING.
     */
    override fun uploadedSongs(userId: String, userAuthentication: MutableUserAuthentication): (Int) -> Single<List<Song>>
            = this.http.auth(userAuthentication)
            .pageAccess("users/$userId/uploads", parameters = mapOf("filter" to "110"), transformer = Song.json)

    /**
     * Unlike updateSongBySongDescription, which posts the description as a body, adding sends it
     * as form parameters built by parameters(). The reply is decoded as the new Song.
     */
    override fun addSongsByDescription(songDescription: SongUpdateDescription, userAuthentication: MutableUserAuthentication): Single<Song>
            = this.http
            .auth(userAuthentication)
            .access("song/add", method = HttpMethod.POST, params = songDescription.parameters())
            .map { json -> json.decode(Song.json) }

    /**
     * Posts the whole description as the body and decodes the stored Song from the reply.
     */
    override fun updateSongBySongDescription(songDescription: SongUpdateDescription, userAuthentication: MutableUserAuthentication): Single<Song> =
            this.http
                .auth(userAuthentication)
                .post("song/update", body = songDescription)
                .map { json -> json.decode(Song.json) }

    /**
     * Fails with "Malformed JSON" when the response has no integer play_count member.
     */
    override fun increasePlayCountOfSong(songId: String, type: String, userAuthentication: MutableUserAuthentication): Single<Int> =
            this.http
                .auth(userAuthentication)
                .access("common/interact/play/android", method = HttpMethod.POST, params = mutableMapOf("id" to songId, "entity_type" to type))
                .map { json ->
                    json["play_count"].int ?: error("Malformed JSON")
                }

    /**
     * Drops the reply with ignoreElement without running decodeAsSuccess, so the Completable
     * reflects only whether access itself succeeded, not the success check that
     * deleteUserUploadById applies.
     */
    override fun deleteSongById(songId: String, userAuthentication: MutableUserAuthentication): Completable =
            this.http
                .auth(userAuthentication)
                .access("song/remove", method = HttpMethod.POST, params = mutableMapOf("id" to songId))
                .ignoreElement()

    /**
     * decodeAsSuccess runs before ignoreElement, so an error raised while decoding fails the
     * Completable, while a decoded false value is discarded and the Completable still completes.
     */
    override fun deleteUserUploadById(uploadId: String, userAuthentication: MutableUserAuthentication): Completable =
            this.http
                .auth(userAuthentication)
                .access("web/uploads/$uploadId/delete",
                        method = HttpMethod.POST)
                .decodeAsSuccess()
                .ignoreElement()

    /**
     * Anonymous POST. Availability is true only when the status member is the string ok, so a
     * missing status or any other value yields false rather than an error.
     */
    override fun checkEmailAvailability(email: String): Single<Boolean> =
            this.http.access(
                    "user/check_email",
                    method = HttpMethod.POST,
                    params = mutableMapOf("email" to email))
                .map { json ->
                    json["status"].string == "ok"
                }

    /**
     * Same status rule as checkEmailAvailability, applied to the username endpoint.
     */
    override fun checkUsernameAvailability(username: String): Single<Boolean> =
            this.http.access(
                    "user/check/username",
                    method = HttpMethod.POST,
                    params = mutableMapOf("username" to username))
                .map { json ->
                    json["status"].string == "ok"
                }

    /**
     * The entity type is written as a literal query string inside the path instead of through
     * params. For example, id 9 with type video gives combined_uploads/9?entity_type=video.
     */
    override fun songForId(songId: String, type: String, userAuthentication: MutableUserAuthentication): Single<Song> =
            this.http
                .auth(userAuthentication)
                .access("combined_uploads/$songId?entity_type=$type")
                .map { json -> json.decode(Song.json) }

    override fun registerUserWith(name: String,
                                  email: String,
                                  password: String,
                                  username: String,
                                  latitude: String?,
                                  longitude: String?): Single<RegisterResponse> {
        // Registration is anonymous; these four fields are always sent, and the coordinates are
        // optional additions.
        val params = mutableMapOf(
                "name" to name,
                "email" to email,
                "password" to password,
                "username" to username)
        // Coordinates are added only when both are non-null and non-empty. A latitude of 52.5 with
        // a null or empty longitude sends neither, so the server never gets half a location.
        if (!latitude.isNullOrEmpty() && !longitude.isNullOrEmpty()) {
            // let only unwraps the nullable type here, since the check above already guarantees
            // that both values are present.
            latitude?.let { params["latitude"] = it }
            longitude?.let { params["longitude"] = it }
        }
        // Sent without auth, as no user token exists yet; the reply is decoded as a
        // RegisterResponse.
        return this.http
                .access("user/register/loudly", method = HttpMethod.POST, params = params)
                .decode(RegisterResponse.json)
    }

    /**
     * The address is sent under the key username, together with a fixed source_app value.
     * decodeAsMessage reduces the reply to its message text.
     */
    override fun resetPasswordFor(email: String): Single<String> =
            this.http.access(
                            "resetting/send-email",
                            method = HttpMethod.POST,
                            params = mapOf("username" to email, "source_app" to "loudly"))
                    .decodeAsMessage()

    /**
     * Expects a top-level JSON array of integer crew ids and turns [3, 17] into ["3", "17"]. If
     * the reply is not an array or an element is not an integer, the !! throws inside map and
     * RxJava delivers that as the Single's error.
     */
    override fun crewsFollowedByToken(userAuthentication: MutableUserAuthentication): Single<List<String>> =
            this.http.auth(userAuthentication)
                .access("interact/followed_by_me/crews")
                .map { json ->
                    json.jsonArray!!.map { it.int!!.toString() }
                }

    /**
     * Public profile read by id, with languageCode as language_code; userFor below reads the
     * signed-in user through user/me instead.
     */
    override fun userForId(userId: String): Single<User> =
            this.http.access("user/$userId", params = mapOf("language_code" to languageCode)).decode(User.json)

    override fun userFor(userAuthentication: MutableUserAuthentication): Single<User> =
            this.http.auth(userAuthentication)
                .access("user/me", params = mapOf("language_code" to languageCode)).decode(User.json)

    /**
     * Posts the description as the body and decodes the reply as the updated User.
     */
    override fun updateProfileByUserDescription(userDescription: UserUpdateDescription, userAuthentication: MutableUserAuthentication): Single<User> =
            this.http.auth(userAuthentication).post("user/update/loudly", body = userDescription).decode(User.json)

    /**
     * A POST with no parameters, so the account to remove is identified only by the authentication
     * passed to auth.
     */
    override fun removeProfileOf(userAuthentication: MutableUserAuthentication): Single<String> =
            this.http.auth(userAuthentication).access("user/remove", method = HttpMethod.POST).decodeAsMessage()

    /**
     * Public pager over a crew's followers; the crew id goes in the path.
     */
    override fun followersOfCrew(crewId: String): (Int) -> Single<List<User>>
            = this.http.pageAccess("crew/$crewId/followers", transformer = User.json)

    /**
     * Registers a push token under the form key id and returns the stored DevicePushToken.
     */
    override fun addDeviceToken(deviceToken: String, userAuthentication: MutableUserAuthentication): Single<DevicePushToken> {
        val params = mapOf("id" to deviceToken)
        return this.http.auth(userAuthentication)
                .access("device/add", method = HttpMethod.POST, params = params)
                .decode(DevicePushToken.json)
    }

    /**
     * Uses the same id key as addDeviceToken and returns the result of decodeAsSuccess.
     */
    override fun removeDeviceToken(deviceToken: String, userAuthentication: MutableUserAuthentication): Single<Boolean> {
        val params = mapOf("id" to deviceToken)
        return this.http.auth(userAuthentication)
                .access("device/remove", method = HttpMethod.POST, params = params)
                .decodeAsSuccess()
    }

    /**
     * Sends the old token as id and the replacement as new_id in one request, so a rotation needs
     * no separate remove and add.
     */
    override fun updateDeviceToken(oldToken: String, newToken: String, userAuthentication: MutableUserAuthentication): Single<DevicePushToken> {
        val params = mapOf("id" to oldToken, "new_id" to newToken)
        return this.http.auth(userAuthentication)
                .access("device/update", method = HttpMethod.POST, params = params)
                .decode(DevicePushToken.json)
    }

    /**
     * Public list; decodeList is applied to the Single directly.
     */
    override fun editorialLanguages(): Single<List<Language>> = this.http
            .access("language")
            .decodeList(Language.json)

    /**
     * Previews need the user token, while the full editorials in editorialsForLanguage do not. The
     * language goes in the path in both.
     */
    override fun editorialPreviewsForLanguage(language: String, userAuthentication: MutableUserAuthentication): Single<List<Editorial>> =
            this.http
                .auth(userAuthentication)
                .access("article/preview/$language")
                .decodeList(Editorial.json)

    override fun editorialsForLanguage(language: String): Single<List<Editorial>> = this.http
            .access("article/$language")
            .decodeList(Editorial.json)

    /** Used to follow a music crew  */
    override fun followCrew(crewId: String, userAuthentication: MutableUserAuthentication): Single<Boolean> = this.http
            .auth(userAuthentication)
            .access(
                    "crew/follow",
                    method = HttpMethod.POST,
                    params = mutableMapOf("crew_id" to crewId))
            .decodeAsSuccess()

    /**
     * Mirrors followCrew against crew/unfollow; both send the id as the form field crew_id.
     */
    override fun unFollowCrew(crewId: String, userAuthentication: MutableUserAuthentication): Single<Boolean> = this.http
            .auth(userAuthentication)
            .access(
                    "crew/unfollow",
                    method = HttpMethod.POST,
                    params = mutableMapOf("crew_id" to crewId))
            .decodeAsSuccess()

    /** Used to report violations like posts songs comments etc. */
    override fun report(violation: Violation, reason: String, userAuthentication: MutableUserAuthentication): Completable = this.http
            .auth(userAuthentication)
            .access(
                    "violation/${violation.type.path}",
                    method = HttpMethod.POST,
                    params = mapOf("id" to violation.reportedId, "message" to reason))
            .decodeAsSuccess()
            .ignoreElement()

    /**
     * Builds indexed array parameters next to search: genres [5, 12] become genres[0]=5 and
     * genres[1]=12, and a null list sends only search.
     */
    override fun songsMatching(search: String, genres: List<Int>?): (Int) -> Single<List<Song>> {
        val params = mutableMapOf<String, String>("search" to search)
        genres?.forEachIndexed { i, genre ->
            if (!genres.isEmpty()) params["genres[$i]"] = genre.toString()
        }

        // Search is anonymous and goes through searchPageAccess, which takes queryParameters
        // rather than the parameters argument of pageAccess.
        return this.http.searchPageAccess("search/songs", queryParameters = params, transformer = Song.json)
    }

    /**
     * Builds the same indexed genre parameters as songsMatching, sent to search/users.
     */
    override fun usersMatching(search: String, genres: List<Int>?): (Int) -> Single<List<User>> {
        val params = mutableMapOf<String, String>("search" to search)
        genres?.forEachIndexed { i, genre ->
            if (!genres.isEmpty()) params["genres[$i]"] = genre.toString()
        }
        return this.http.searchPageAccess("search/users", queryParameters = params, transformer = User.json)
    }

    /**
     * ActivityScope is sealed, so the when must cover both User and Community. User maps to
     * activity/me and Community to activity/community, both sent with the same token.
     */
    override fun activityForTarget(target: ActivityScope, userAuthentication: MutableUserAuthentication): (Int) -> Single<List<ActivityResponse>> {
        val subRoute = when (target) {
            is ActivityScope.User -> "activity/me"
            is ActivityScope.Community -> "activity/community"
        }
        return this.http
                .auth(userAuthentication)
                .pageAccess(subRoute, transformer = ActivityResponse.json)
    }

    /**
     * The endpoint and form parameters come entirely from the Commentable, so this method serves
     * any entity that supplies them. The reply is the created Comment.
     */
    override fun addComment(message: String, commentable: Commentable, userAuthentication: MutableUserAuthentication): Single<Comment> =
            this.http
                .auth(userAuthentication)
                .access(commentable.addCommentEndpoint, method = HttpMethod.POST, params = commentable.addCommentParams(message))
                .map { json -> json.decode(Comment.json) }

    /**
     * The delete endpoint and its parameters also come from the Commentable, built from the given
     * comment id.
     */
    override fun deleteComment(commentId: String, commentable: Commentable, userAuthentication: MutableUserAuthentication): Single<Boolean> =
            this.http
                .auth(userAuthentication)
                .access(commentable.deleteEndpoint, method = HttpMethod.POST, params = commentable.deleteParams(commentId))
                .decodeAsSuccess()

    /**
     * The list path comes from getListEndpoint below, while the query parameters are the
     * Commentable's own parameters property.
     */
    override fun commentsOf(commentable: Commentable, userAuthentication: MutableUserAuthentication): (Int) -> Single<List<Comment>> =
            this.http
                .auth(userAuthentication)
                .pageAccess(endpoint = commentable.getListEndpoint(), parameters = commentable.parameters, transformer = Comment.json)

    /**
     * Private extension visible only in this class. SONG and WEB_UPLOAD_SONG share
     * common/comments, while VIDEO puts the identifier in the path, so identifier 31 gives
     * video/comments/31. The when is exhaustive over EntityType, so a new type must be handled
     * here.
     */
    private fun Commentable.getListEndpoint(): String = when (entityType) {
        EntityType.SONG, EntityType.WEB_UPLOAD_SONG -> "common/comments"
        EntityType.VIDEO -> "video/comments/${identifier}"
    }

    /** Used to block users and hide their music content */
    override fun blockUser(userId: String, userAuthentication: MutableUserAuthentication): Single<BlockedUserRelation> = this.http
            .auth(userAuthentication)
            .access(
                    "interact/block",
                    method = HttpMethod.POST,
                    params = mapOf("id" to userId))
            .map { json -> json.decode(BlockedUserRelation.json) }

    /**
     * Reverses blockUser by the form field id; only the success flag comes back.
     */
    override fun unblockUser(userId: String, userAuthentication: MutableUserAuthentication): Single<Boolean> = this.http
            .auth(userAuthentication)
            .access(
                    "interact/unblock",
                    method = HttpMethod.POST,
                    params = mapOf("id" to userId))
            .decodeAsSuccess()

    /**
     * Fetches every block relation in one request, unlike blockedUsersListOf, which pages
     * BlockedUser entries from a different path.
     */
    override fun blockedUsersOf(userAuthentication: MutableUserAuthentication): Single<List<BlockedUserRelation>> = this.http
            .auth(userAuthentication)
            .access("interact/my_blockings")
            .map { json -> json.decodeList(BlockedUserRelation.json) }

    /**
     * Paged list of blocked users for the signed-in user.
     */
    override fun blockedUsersListOf(userAuthentication: MutableUserAuthentication): (Int) -> Single<List<BlockedUser>> = this.http
            .auth(userAuthentication)
            .pageAccess("interact/my_blocked_users", transformer = BlockedUser.json)

    // Start interact/followers

    override fun followersOf(userAuthentication: MutableUserAuthentication): (Int) -> Single<List<User>> = this.http
            .auth(userAuthentication)
            .pageAccess("interact/my_followers", transformer = User.json)

    /**
     * Public counterpart of followersOf that takes the user id in the path.
     */
    override fun followersOfUser(userId: String): (Int) -> Single<List<User>> =
            this.http.pageAccess("interact/followers_of/$userId", transformer = User.json)

    /**
     * Followings of the signed-in user; followedByUser below is the public form for any id.
     */
    override fun followedBy(userAuthentication: MutableUserAuthentication): (Int) -> Single<List<User>> =
            this.http.auth(userAuthentication)
                .pageAccess("interact/followed_by_me", transformer = User.json)

    /**
     * Public pager over the users that a given user follows.
     */
    override fun followedByUser(userId: String): (Int) -> Single<List<User>> =
            this.http.pageAccess("interact/followed_by/$userId", transformer = User.json)

    /**
     * Returns the new FollowRelation rather than a flag, unlike unfollowUser.
     */
    override fun followUser(userId: String, userAuthentication: MutableUserAuthentication): Single<FollowRelation> = this.http
            .auth(userAuthentication)
            .access(
                    "interact/follow",
                    method = HttpMethod.POST,
                    params = mapOf("id" to userId))
            .map { json -> json.decode(FollowRelation.json) }

    /**
     * Sends the same id field as followUser and returns the result of decodeAsSuccess.
     */
    override fun unfollowUser(userId: String, userAuthentication: MutableUserAuthentication): Single<Boolean> = this.http
            .auth(userAuthentication)
            .access(
                    "interact/unfollow",
                    method = HttpMethod.POST,
                    params = mapOf("id" to userId))
            .decodeAsSuccess()

    /**
     * Unpaged list of all follow relations of the signed-in user.
     */
    override fun followRelationsOf(userAuthentication: MutableUserAuthentication): Single<List<FollowRelation>> = this.http
            .auth(userAuthentication)
            .access("interact/my_follows")
            .map { json -> json.decodeList(FollowRelation.json) }

    /**
     * Reposts by the form field id and decodes the RepostEntityRelation from the reply.
     */
    override fun repostSong(songId: String, userAuthentication: MutableUserAuthentication): Single<RepostEntityRelation> = this.http
            .auth(userAuthentication)
            .access(
                    "interact/repost",
                    method = HttpMethod.POST,
                    params = mapOf("id" to songId))
            .map { json -> json.decode(RepostEntityRelation.json) }

    /**
     * The path comes from the Likable, and entity_type is the type's constant name in lower case,
     * so a constant named VIDEO goes out as video. decodeAsSuccess runs before the value is
     * dropped.
     */
    override fun like(likable: Likable, userAuthentication: MutableUserAuthentication): Completable = this.http
            .auth(userAuthentication)
            .access(
                    likable.likeEndpoint,
                    method = HttpMethod.POST,
                    params = mapOf(
                            "id" to likable.identifier,
                            "entity_type" to likable.type.name.toLowerCase()
                    ))
            .decodeAsSuccess()
            .ignoreElement()

    /**
     * Same parameters as like, sent to the Likable's unLikeEndpoint.
     */
    override fun unlike(likable: Likable, userAuthentication: MutableUserAuthentication): Completable = this.http
            .auth(userAuthentication)
            .access(
                    likable.unLikeEndpoint,
                    method = HttpMethod.POST,
                    params = mapOf(
                            "id" to likable.identifier,
                            "entity_type" to likable.type.name.toLowerCase()
                    ))
            .decodeAsSuccess()
            .ignoreElement()

    /**
     * Faving returns a LikeRelation, the model that likesOf lists, while favoriteRelationsOf lists
     * FavoriteRelation.
     */
    override fun faveSong(songId: String, userAuthentication: MutableUserAuthentication): Single<LikeRelation> = this.http
            .auth(userAuthentication)
            .access(
                    "interact/fave",
                    method = HttpMethod.POST,
                    params = mapOf("id" to songId))
            .map { json -> json.decode(LikeRelation.json) }

    /**
     * Mirrors faveSong against interact/unfave and returns only the success flag.
     */
    override fun unfaveSong(songId: String, userAuthentication: MutableUserAuthentication): Single<Boolean> = this.http
            .auth(userAuthentication)
            .access(
                    "interact/unfave",
                    method = HttpMethod.POST,
                    params = mapOf("id" to songId))
            .decodeAsSuccess()

    /**
     * Unpaged list of like relations; videoLikesOf reads video likes from a separate path.
     */
    override fun likesOf(userAuthentication: MutableUserAuthentication): Single<List<LikeRelation>> = this.http
            .auth(userAuthentication)
            .access("interact/my_likes")
            .map { json -> json.decodeList(LikeRelation.json) }

    override fun videoLikesOf(userAuthentication: MutableUserAuthentication): Single<List<VideoLikeRelation>> = this.http
            .auth(userAuthentication)
            .access("interact/my_video_likes")
            .map { json -> json.decodeList(VideoLikeRelation.json) }

    /**
     * A read sent as POST, unlike likesOf and followRelationsOf, which use access's default
     * method.
     */
    override fun favoriteRelationsOf(userAuthentication: MutableUserAuthentication): Single<List<FavoriteRelation>> = this.http
            .auth(userAuthentication)
            .access("interact/my_faves", method = HttpMethod.POST)
            .map { json -> json.decodeList(FavoriteRelation.json) }

    /**
     * Paged favorites from interact/faved_by_me, the same path that
     * songs(PrivateSongList.FAVORITES) builds; neither sends a filter parameter.
     */
    override fun favoriteSongsOf(userAuthentication: MutableUserAuthentication): (Int) -> Single<List<Song>> = this.http
            .auth(userAuthentication)
            .pageAccess("interact/faved_by_me", transformer = Song.json)

    /**
     * Anonymous check whose value comes from decodeAsSuccess.
     */
    override fun ping(): Single<Boolean> = this.http.access("ping").decodeAsSuccess()

    /**
     * Token acquisition is delegated to the OAuth layer; this class only forwards credentials,
     * refresh tokens and API keys.
     */
    override fun tokenInfoForCredentials(credentials: LoginCredentials): Single<TokenInfo>
            = this.http.tokenInfoForCredentials(credentials)

    /**
     * Public pager over a crew's members.
     */
    override fun usersOfCrew(crewId: String): (Int) -> Single<List<User>>
            = this.http.pageAccess("crew/$crewId/users",  transformer = User.json)

    /**
     * Public pager over a crew's songs, read from the crew's songs_web_uploads path.
     */
    override fun songsOfCrew(crewId: String): (Int) -> Single<List<Song>>
            = this.http.pageAccess("crew/$crewId/songs_web_uploads", transformer = Song.json)

    /**
     * isWebUpload is a String passed through verbatim as is_web_upload; this class does not
     * convert or check it.
     */
    override fun addSongToCrew(crewId: String, songId: String, isWebUpload: String, userAuthentication: MutableUserAuthentication)
            : Single<Boolean> = this.http
            .auth(userAuthentication)
            .access("crew/song/add",
                    method = HttpMethod.POST,
                    params = mapOf(
                            "crew_id" to crewId,
                            "song_id" to songId,
                            "is_web_upload" to isWebUpload))
            .decodeAsSuccess()

    /**
     * Mirrors addSongToCrew with the same three form fields, sent to crew/song/remove.
     */
    override fun removeSongFromCrew(crewId: String, songId: String, isWebUpload: String, userAuthentication: MutableUserAuthentication)
            : Single<Boolean> = this.http
            .auth(userAuthentication)
            .access("crew/song/remove",
                    method = HttpMethod.POST,
                    params = mapOf(
                            "crew_id" to crewId,
                            "song_id" to songId,
                            "is_web_upload" to isWebUpload))
            .decodeAsSuccess()

    override fun tokenInfoForRefreshToken(refreshToken: String): Single<TokenInfo>
            = this.http.tokenInfoForRefreshToken(refreshToken)

    override fun tokenInfoForApiKey(apiKey: String): Single<TokenInfo>
            = this.http.tokenInfoForApiKey(apiKey)

    /**
     * Anonymous lookup with the name concatenated into the path.
     */
    override fun hashtagByName(name: String): Single<Hashtag> =
            this.http.access("hashtag/details/" + name).map { json -> json.decode(Hashtag.json) }

    /**
     * Paged invitations of one crew, read with the caller's token.
     */
    override fun crewInvitations(crewId: String, userAuthentication: MutableUserAuthentication)
            : (Int) -> Single<List<CrewInvitation>> = this.http
            .auth(userAuthentication)
            .pageAccess("crew/$crewId/invitations", transformer = CrewInvitation.json)

    /**
     * Sends the crew and user ids as form fields and returns the created CrewInvitation.
     */
    override fun inviteUser(userId: String, crewId: String, userAuthentication: MutableUserAuthentication)
            : Single<CrewInvitation> = this.http.auth(userAuthentication)
            .access("crew/invitation/send",
                    method = HttpMethod.POST,
                    params = mapOf("crew_id" to crewId, "user_id" to userId))
            .decode(CrewInvitation.json)

    /**
     * The return type is inferred from decodeAsSuccess; the invitation is identified only by
     * invitation_id.
     */
    override fun cancelCrewInvitation(invitationId: String, userAuthentication: MutableUserAuthentication)
            = this.http.auth(userAuthentication)
                    .access("crew/invitation/cancel",
                            method = HttpMethod.POST,
                            params = mapOf("invitation_id" to invitationId))
            .decodeAsSuccess()

    override fun invitableUsers(crewId: String, userAuthentication: MutableUserAuthentication): (Int) -> Single<List<InvitationUserInfo>>
            = this.http
            .auth(userAuthentication)
            .pageAccess("crew/$crewId/invitable_users", transformer = InvitationUserInfo.json)

    /**
     * Uses the same invitation_id field as cancel and decline, sent to crew/invitation/accept.
     */
    override fun acceptCrewInvitation(invitationId: String, userAuthentication: MutableUserAuthentication): Single<Boolean>
            = this.http
                .auth(userAuthentication)
                .access("crew/invitation/accept",
                        method = HttpMethod.POST,
                        params = mapOf("invitation_id" to invitationId))
                .decodeAsSuccess()

    /**
     * Counterpart of acceptCrewInvitation, sent to crew/invitation/decline.
     */
    override fun declineCrewInvitation(invitationId: String, userAuthentication: MutableUserAuthentication): Single<Boolean>
            = this.http.auth(userAuthentication)
            .access("crew/invitation/decline",
                    method = HttpMethod.POST,
                    params = mapOf("invitation_id" to invitationId))
            .decodeAsSuccess()

    /**
     * Paged envelopes from interact/my_invitations/crews; hasPendingInvitations reads the same
     * path unpaged.
     */
    override fun crewInvitesForToken(userAuthentication: MutableUserAuthentication): (Int) -> Single<List<CrewInvitationEnvelope>>
            = this.http
            .auth(userAuthentication)
            .pageAccess("interact/my_invitations/crews",
                    transformer = CrewInvitationEnvelope.json)

    /**
     * True when the top-level array has at least one element, so [] gives false. A reply that is
     * not an array makes !! throw inside map, and RxJava delivers that as the Single's error.
     */
    override fun hasPendingInvitations(userAuthentication: MutableUserAuthentication): Single<Boolean>
            = this.http
            .auth(userAuthentication)
            .access("interact/my_invitations/crews")
            .map { json ->
                json.jsonArray!!.count() > 0
            }

    /**
     * criteria.value forms the last path segment.
     */
    override fun crewsToFollow(criteria: CrewDisplayCriteria, userAuthentication: MutableUserAuthentication): (Int) -> Single<List<Crew>>
            = this.http
            .auth(userAuthentication)
            .pageAccess("crews/top/${criteria.value}", transformer = Crew.json)

    /**
     * type.value forms the last path segment.
     */
    override fun curatedSongs(type: CuratedSongsType, userAuthentication: MutableUserAuthentication): (Int) -> Single<List<Song>>
            = this.http
                .auth(userAuthentication)
                .pageAccess("songs/curated/${type.value}", transformer = Song.json)

    /**
     * Public pager over one user's videos.
     */
    override fun videosForUser(userId: String): (Int) -> Single<List<Video>>
            = this.http.pageAccess("video/user/$userId", transformer = Video.json)

    override fun videosGlobal(userAuthentication: MutableUserAuthentication)
            : (Int) -> Single<List<Video>> = this.http
            .auth(userAuthentication)
            .pageAccess("videos/global", transformer = Video.json)

    override fun videosFollowings(userAuthentication: MutableUserAuthentication)
            : (Int) -> Single<List<Video>> = this.http
            .auth(userAuthentication)
            .pageAccess("followings/videos", transformer = Video.json)

    /**
     * No method argument is given, so access's default is used. The reply is decoded as a whole
     * Video, whereas increasePlayCountOfSong returns only the play_count integer.
     */
    override fun increasePlayCountOfVideo(videoId: String, userAuthentication: MutableUserAuthentication)
            : Single<Video> = this.http
                                .auth(userAuthentication)
                                .access("video/play/$videoId")
                                .map { json -> json.decode(Video.json) }

    /**
     * The only pager here given a starting page; startPage is forwarded to pageAccess unchanged.
     */
    override fun releasesOfFollowedCrews(startPage: Int, userAuthentication: MutableUserAuthentication)
            : (Int) -> Single<List<Song>> = this.http
            .auth(userAuthentication)
            .pageAccess("crews/following/songs", transformer = Song.json, startPage = startPage)

    /**
     * Returns whole Crew entities, whereas crewsFollowedByToken returns only ids.
     */
    override fun followedCrews(userAuthentication: MutableUserAuthentication): (Int) -> Single<List<Crew>>
            = this.http
            .auth(userAuthentication)
            .pageAccess("interact/followed_by_me/crews_entity", transformer = Crew.json)

    /**
     * The crew id appears both in the path and as the crew_id parameter.
     */
    override fun crewMessages(crewId: String, userAuthentication: MutableUserAuthentication): (Int) -> Single<List<CrewMessage>>
            = this.http
            .auth(userAuthentication)
            .pageAccess("crews/$crewId/messages", parameters = mapOf("crew_id" to crewId), transformer = CrewMessage.json)

    /**
     * Posts the message and crew_id to the same path that crewMessages reads, and decodes the
     * stored CrewMessage.
     */
    override fun postCrewMessage(crewId: String, message: String, userAuthentication: MutableUserAuthentication)
            : Single<CrewMessage> = this.http
            .auth(userAuthentication)
            .access("crews/$crewId/messages", method = HttpMethod.POST,
                    params = mapOf("crew_id" to crewId, "message" to message))
            .decode(CrewMessage.json)

    /**
     * Drops the reply without decodeAsSuccess, so only a failure of access itself fails the
     * Completable.
     */
    override fun deleteCrewMessage(crewId: String, messageId: String, userAuthentication: MutableUserAuthentication): Completable
            = this.http
            .auth(userAuthentication)
            .access("crews/$crewId/messages/$messageId/delete", method = HttpMethod.POST,
                    params = mapOf("crew_id" to crewId, "message_id" to messageId))
            .ignoreElement()

    /**
     * Public read of a single video by id.
     */
    override fun videoForId(videoId: String): Single<Video>
            = this.http.access("videos/$videoId").map { json -> json.decode(Video.json) }

    /**
     * Anonymous; the location's asMap supplies the query parameters.
     */
    override fun nearbyUsers(location: Location): (Int) -> Single<List<User>>
            = this.http.pageAccess("geolocation/users/nearby", parameters = location.asMap(), transformer = User.json)

    /**
     * The only pager here that passes an explicit method, HttpMethod.GET.
     */
    override fun userCrews(userAuthentication: MutableUserAuthentication): (Int) -> Single<List<Crew>> = this.http
            .auth(userAuthentication)
            .pageAccess(endpoint = "user/me/crews", method = HttpMethod.GET, transformer = Crew.json)

    /**
     * Same location parameters as nearbyUsers, sent to the crews path.
     */
    override fun nearbyCrews(location: Location): (Int) -> Single<List<Crew>>
            = this.http.pageAccess("geolocation/crews/nearby", parameters = location.asMap(), transformer = Crew.json)
}
