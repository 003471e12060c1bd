/*
 * Turns client model objects into repository entities, giving each one this repository so it can
 * load related data later, and fetches users, videos and comment authors through the client as
 * Singles. Nothing is cached, so cleanupCache does nothing and each call makes new entity objects.
 * Songs and videos also build their artist's User entity, and users first convert their crews with
 * crews.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.client.services.Client

import io.reactivex.Single

open class CreatingRepository (
        override val client: Client) : EntityRepository {

    override fun cleanupCache() = Unit

    override fun user(source: com.dravalor.android.js.mucoclient.models.User): com.dravalor.android.js.mucoarena.entity.User = com.dravalor.android.js.mucoarena.entity.User(
            this,
            source.identifier,
            UserInfo.from (source, crews (source.crews))
    )

    override fun song(source: com.dravalor.android.js.mucoclient.models.Song): com.dravalor.android.js.mucoarena.entity.Song = com.dravalor.android.js.mucoarena.entity.Song(
            this,
            source.identifier,
            SongInfo.from (source),
            user (source.artist)
    )

    /**
     * Crew identifiers are turned into strings here, while user, song and video identifiers are
     * passed on as they come.
     */
    override fun crew(source: com.dravalor.android.js.mucoclient.models.Crew): Crew = Crew(
            this,
            source.identifier.toString (),
            CrewInfo.from (source)
    )

    override fun comment(source: com.dravalor.android.js.mucoclient.models.Comment, commenter: com.dravalor.android.js.mucoarena.entity.User): com.dravalor.android.js.mucoarena.entity.Comment = com.dravalor.android.js.mucoarena.entity.Comment(
            this,
            source.identifier.toString(),
            CommentInfo.from (source),
            commenter
    )

    override fun video(source: com.dravalor.android.js.mucoclient.models.Video): com.dravalor.android.js.mucoarena.entity.Video = com.dravalor.android.js.mucoarena.entity.Video(
            this,
            source.identifier,
            VideoInfo.from (source),
            user (source.artist)
    )

    /**
     * map runs only when the request succeeds; an error from userForId reaches the subscriber
     * unchanged.
     */
    override fun userByIdentifier(identifier: String): Single<com.dravalor.android.js.mucoarena.entity.User> =
            client.userForId (identifier).map {
                user (it)
            }

    override fun videoByIdentifier(identifier: String): Single<com.dravalor.android.js.mucoarena.entity.Video> =
            client.videoForId (identifier).map {
                video (it)
            }

    /**
     * The comment is emitted only after its author's user is fetched by userId, so a failed user
     * lookup fails the whole Single.
     */
    override fun comment(source: com.dravalor.android.js.mucoclient.models.Comment): Single<com.dravalor.android.js.mucoarena.entity.Comment> =
            userByIdentifier (source.userId).map {
                comment (source, it)
            }
}
