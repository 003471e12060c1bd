/*
 * Adds weak-valued caches over CreatingRepository, so that one model identifier maps to one live
 * entity object. Each build call looks up the identifier first. A hit refreshes that entity's info
 * in place, and a miss delegates to the superclass and stores the result. Identifier lookups
 * answer from the cache when they can and otherwise fall back to the superclass, and cleanupCache
 * empties all five caches.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.client.services.Client
import com.dravalor.android.js.mucoclient.models.Comment as ModelComment
import com.dravalor.android.js.mucoclient.models.Crew as ModelCrew
import com.dravalor.android.js.mucoclient.models.Song as ModelSong
import com.dravalor.android.js.mucoclient.models.User as ModelUser
import com.dravalor.android.js.mucoclient.models.Video as ModelVideo
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Single

class CachingRepository(client: Client) : CreatingRepository(client) {
    private val userCache = referenceMap<User>()
    private val songCache = referenceMap<Song>()
    private val crewCache = referenceMap<Crew>()
    private val commentCache = referenceMap<Comment>()
    private val videoCache = referenceMap<Video>()

    /**
     * Users and crews merge fresh info into the existing info via mergeWith, while songs, comments
     * and videos have their info replaced outright. The user's crews are built first, so they also
     * pass through the crew cache.
     */
    override fun user(source: ModelUser): User = userCache.createOrMerge(source.identifier, { super.user(source) }, {
        val userCrews = crews(source.crews)
        UserInfo.from(source, userCrews)
    })

    override fun song(source: ModelSong): Song = songCache.createOrUpdate(source.identifier, { super.song(source) },
        { SongInfo.from(source) })

    /**
     * The crew identifier is converted with toString to form the String key.
     */
    override fun crew(source: ModelCrew): Crew = crewCache.createOrMerge(source.identifier.toString(), { super.crew(source) }, { CrewInfo.from(source) })

    override fun comment(source: ModelComment, commenter: User): Comment =
        commentCache.createOrUpdate(source.identifier, { super.comment(source, commenter) },
            { CommentInfo.from(source) })

    override fun video(source: ModelVideo): Video = videoCache.createOrUpdate(source.identifier, { super.video(source) },
        { VideoInfo.from(source) })

    /**
     * A cache hit skips the superclass call. A miss, including an entity the garbage collector has
     * already reclaimed, goes to the superclass.
     */
    override fun userByIdentifier(identifier: String): Single<User> = userCache[identifier] ?.let { Single.just(it) }
        ?: super.userByIdentifier(identifier)

    /**
     * Never falls back to the superclass: a miss yields an empty Optional.
     */
    override fun cachedUser(identifier: String): Single<Optional<User>> = Single.just(userCache[identifier].asOptional())

    override fun videoByIdentifier(identifier: String): Single<Video> = videoCache[identifier] ?.let { Single.just(it) }
        ?: super.videoByIdentifier(identifier)

    override fun videoFromCacheOrNone(identifier: String): Single<Optional<Video>> = videoCache[identifier]
        ?.let<Video, Single<Optional<Video>>>({ Single.just(it.asOptional()) })
        ?: super.videoFromCacheOrNone(identifier)

    override fun comment(source: ModelComment): Single<Comment> =
        commentCache[source.identifier.toString()] ?.let { Single.just(it) } ?: super.comment(source)

    override fun cleanupCache() {
        videoCache.clear()
        commentCache.clear()
        crewCache.clear()
        songCache.clear()
        userCache.clear()
    }
}
