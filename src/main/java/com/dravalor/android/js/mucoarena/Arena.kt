/*
 * Declares the operations the app uses for songs, hashtags, users, crews, videos, nearby search,
 * accounts and the cache, on top of SessionAccess. Lists come back as BaseStream values paired
 * with BaseSubscription. Single lookups, registration and availability checks come back as RxJava
 * Single values, so callers subscribe instead of receiving results directly.
 */
package com.dravalor.android.js.mucoarena

import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.entity.Video
import com.dravalor.android.js.mucoarena.session.AuthenticationManager
import com.dravalor.android.js.mucoarena.session.SessionSource
import com.dravalor.android.js.mucoarena.session.sessionAccess.SessionAccess
import com.dravalor.android.js.mucoclient.client.services.HashtagListSortType
import com.dravalor.android.js.mucoclient.client.services.PublicSongList
import com.dravalor.android.js.mucoclient.client.services.SongListSortType
import com.dravalor.android.js.mucoclient.models.Hashtag
import com.dravalor.android.js.mucoclient.models.Location
import com.dravalor.android.js.mucoclient.models.RegisterResponse
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

import io.reactivex.Single

interface Arena : SessionAccess {

    /**
     * Songs
     */
    fun songsOfHashtag(hashtag: String, sortedBy: SongListSortType): BaseStream<Song, BaseSubscription>

    /**
     * authToken defaults to null, so callers may search without one. The same optional token
     * appears on usersMatching, registerUser and both availability checks.
     */
    fun songsMatching(search: String, authToken: String? = null): BaseStream<Song, BaseSubscription>

    fun songsFor(songList: PublicSongList): BaseStream<Song, BaseSubscription>

    /**
     * Hashtag
     */
    fun hashtags(sortedBy: HashtagListSortType): BaseStream<Hashtag, BaseSubscription>

    /**
     * Resolves one hashtag by name as a single result, whereas hashtags streams many.
     */
    fun hashtagByName(name: String): Single<Hashtag>

    /**
     * Users
     */
    fun getUserForId(userId: String): Single<User>

    fun usersMatching(search: String, authToken: String? = null): BaseStream<User, BaseSubscription>

    /**
     * Crew
     */
    fun getCrewById(crewId: Int): Single<Crew>

    /**
     * Video
     */
    fun getVideoForId(videoId: String): Single<Video>

    /**
     * Nearby
     */
    fun nearbyUsers(location: Location): BaseStream<User, BaseSubscription>

    /**
     * Takes the same Location as nearbyUsers but streams Crew entities instead of users.
     */
    fun nearbyCrews(location: Location): BaseStream<Crew, BaseSubscription>

    /**
     * Session
     */
    val authenticationManager: AuthenticationManager

    /**
     * Yields a SessionSource asynchronously from the one given, so callers can chain further
     * session work onto the result.
     */
    fun convertApiKeyIfNeeded(session: SessionSource): Single<SessionSource>

    /**
     * longitude and latitude are nullable strings, so registration can go ahead without a
     * location.
     */
    fun registerUser(name: String,
                     email: String,
                     password: String,
                     username: String,
                     longitude: String?,
                     latitude: String?,
                     authToken: String? = null): Single<RegisterResponse>

    /**
     * Emits the availability result as a Boolean inside a Single.
     */
    fun checkUsernameAvailability(username: String, authToken: String? = null): Single<Boolean>

    fun checkEmailAvailability(email: String, authToken: String? = null): Single<Boolean>

    fun resetPassword(email: String): Single<String>

    /**
     * Cache
     */
    fun cleanCache()

}
