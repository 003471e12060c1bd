/*
 * Models a user profile and converts it to and from the client's Json tree through companion
 * objects that act as decoder and encoder. User.fromJson reads one flat object: it decodes
 * Releases and Private from that same object rather than from nested keys, and nested lists and
 * objects go through the Genre, Crew, Location and SocialAccount decoders. User.toJson writes the
 * user keys back, then merges the flattened Private keys into the same object. The round trip is
 * lossy: only songsCount is written back for Releases, and Private.violations is never read.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeDate
import java.util.Calendar
import java.util.Date

/**
 * Only identifier, releases and hasActivity have no default, so a hand-built User must supply
 * them; hasActivity may still be null.
 */
data class User(
    var identifier: String,
    var artistName: String? = null,
    var country: String? = null,
    var creationDate: Date? = null,
    var description: String? = null,
    var fansCount: Int? = null,
    var favoriteGenres: List<Genre> = listOf(),
    var favoritesCount: Int = 0,
    var idolsCount: Int = 0,
    var isConfirmed: Boolean? = null,
    var isMuted: Boolean? = null,
    var isProfileImageMuted: Boolean? = null,
    var place: String? = null,
    var privateInfo: Private? = null,
    var profileImageURL: String? = null,
    var coverImageURL: String? = null,
    val releases: Releases,
    var name: String? = null,
    var likeCount: Int? = 0,
    var crews: List<Crew> = listOf(),
    val hasActivity: Boolean?,
    var location: Location? = null,
    val socialAccounts: List<SocialAccount>? = null,
    val maxCrews: Int? = null
) {
    /**
     * The companion is itself the decoder/encoder value, so User can be passed wherever a
     * JsonDecoder<User> or JsonEncoder<User> is expected.
     */
    companion object json : JsonDecoder<User>, JsonEncoder<User> {
        override fun fromJson(json: Json): User {
            // "id" is the only required key: without a string here the whole decode throws
            // MALFORMED_JSON, and no other field is read.
            val identifier = json["id"].string ?: throw MucoError.MALFORMED_JSON()
            val artist_name = json["artist_name"].string
            val country = json["country"].string
            val creation_date = json["created"].decodeDate()
            val description = json["description"].string
            val fans_count = json["followers"].int
            val favorite_genres = json["favorite_genres"].decodeList(Genre)
            // Unlike "followers", which stays null when absent, "favorites" and "follows" fall
            // back to 0 to match the non-null Int fields.
            val favorites_count = json["favorites"].int ?: 0
            val idols_count = json["follows"].int ?: 0
            val is_confirmed = json["confirmed"].boolean
            val is_muted = json["muted"].boolean
            val is_profile_image_muted = json["profile_image_muted"].boolean
            val place = json["place"].string
            // Private info is only present for the own user; decoding errors are ignored
            val privateInfo = try {
                // Private.fromJson needs six keys such as "apikey" and "email", so a MucoError
                // from any missing key yields null here. Exceptions of other types still propagate
                // and fail the whole User decode.
                json.decode(Private)
            } catch (e: MucoError) {
                null
            }
            val profile_image_url = json["profile_image_path"].string
            val cover_image_url = json["cover_image_path"].string
            // Releases reads its counts from the top-level user object, since the keys it needs
            // sit beside "id".
            val releases = json.decode(Releases)
            val name = json["name"].string
            val crews = json["crews"].decodeList(Crew)
            val hasActivity = json["new_activity"].boolean
            // A missing "liked" key gives null, which is passed explicitly and so replaces the
            // constructor's default of 0.
            val likeCount = json["liked"].int
            val location = json["location"].decode(Location)
            val socialAccount = json["social_accounts"].decodeNullableList(SocialAccount)
            val maxCrews = json["max_crews"].int

            return User(
                identifier = identifier,
                artistName = artist_name,
                country = country,
                creationDate = creation_date,
                description = description,
                fansCount = fans_count,
                favoriteGenres = favorite_genres,
                favoritesCount = favorites_count,
                idolsCount = idols_count,
                isConfirmed = is_confirmed,
                isMuted = is_muted,
                isProfileImageMuted = is_profile_image_muted,
                place = place,
                privateInfo = privateInfo,
                profileImageURL = profile_image_url,
                coverImageURL = cover_image_url,
                releases = releases,
                name = name,
                crews = crews,
                hasActivity = hasActivity,
                likeCount = likeCount,
                location = location,
                socialAccounts = socialAccount,
                maxCrews = maxCrews
            )
        }

        /**
         * Keys mirror those read in fromJson, so a User encoded here decodes back with the same
         * top-level values, apart from the Releases counts noted below.
         */
        override fun toJson(t: User): Json {
            val obj = Json.Object()
            obj.set("id", t.identifier)
            obj.set("artist_name", t.artistName)
            obj.set("country", t.country)
            // A null creation date skips encoding, and null is stored under "created".
            obj.set("created", t.creationDate?.let { Json.encodeDate(it) })
            obj.set("description", t.description)
            obj.set("followers", t.fansCount)
            obj.set("favorite_genres", Json.encodeList(t.favoriteGenres, Genre))
            obj.set("favorites", t.favoritesCount)
            obj.set("follows", t.idolsCount)
            obj.set("confirmed", t.isConfirmed)
            obj.set("muted", t.isMuted)
            obj.set("profile_image_muted", t.isProfileImageMuted)
            obj.set("place", t.place)
            obj.set("profile_image_path", t.profileImageURL)
            obj.set("cover_image_path", t.coverImageURL)
            // Only songsCount is written, under "releases". Decoding the result gives
            // uploadedTracksCount and uploadedVideosCount as null and shoutOutCount as 0, whatever
            // they held before.
            obj.set("releases", t.releases.songsCount)
            obj.set("name", t.name)
            obj.set("crews", Json.encodeList(t.crews, Crew))
            obj.set("new_activity", t.hasActivity)
            obj.set("liked", t.likeCount)
            obj.set("location", t.location?.let { Json.encode(it, Location) })
            obj.set("social_accounts", t.socialAccounts?.let { Json.encodeList(it, SocialAccount) })
            obj.set("max_crews", t.maxCrews)

            // Private fields are stored flat in the same object
            t.privateInfo?.let { privateInfo ->
                Private.json.toJson(privateInfo).jsonObject?.let { obj.merge(it) }
            }
            // Private also writes "name" and "confirmed", which the user part has already set. The
            // final values for those two keys depend on how merge treats keys that are already
            // present.
            return obj
        }
    }


    /**
     * All four counts come from keys of the enclosing user object. songsCount and shoutOutCount
     * default to 0 when absent, while the two external counts stay null.
     */
    data class Releases(

        val songsCount: Int = 0,
        var uploadedTracksCount: Int?,
        var uploadedVideosCount: Int?,
        var shoutOutCount: Int = 0
    ) {
        companion object json : JsonDecoder<Releases> {
            override fun fromJson(json: Json): Releases = Releases(
                json["releases"].int ?: 0,
                json["external_songs_count"].int,
                json["external_videos_count"].int,
                json["video_shout_out_count"].int ?: 0
            )
        }
    }

    /**
     * Holds the account fields that fromJson finds beside the public profile keys. The first six
     * are non-null and required by the decoder.
     */
    data class Private(
        var apikey: String,
        var isEnabled: Boolean,
        var isFakeEmail: Boolean,
        var lastLoginDate: Date,
        var name: String,
        var email: String,
        var adminMessage: String?,
        var coordinates: String?,
        var emailConfirmationExpiresAt: Date?,
        var facebookID: String?,
        var isAdminMessageNew: Boolean?,
        var isConfirmed: Boolean?,
        var language: String?,
        var parseId: String?,
        var violations: String?
    ) {
        companion object json : JsonDecoder<Private>, JsonEncoder<Private> {
            /**
             * A missing or mistyped required key throws MALFORMED_JSON, which User.fromJson
             * catches. "expires_in" is taken as seconds from now and turned into an absolute Date
             * at decode time, so 3600 becomes the current time plus one hour. violations is always
             * null.
             */
            override fun fromJson(json: Json): Private = Private(
                apikey = json["apikey"].string ?: throw MucoError.MALFORMED_JSON(),
                isEnabled = json["enabled"].boolean ?: throw MucoError.MALFORMED_JSON(),
                isFakeEmail = json["fake_email"].boolean ?: throw MucoError.MALFORMED_JSON(),
                lastLoginDate = json["latest_login"].decodeDate()
                    ?: throw MucoError.MALFORMED_JSON(),
                name = json["name"].string ?: throw MucoError.MALFORMED_JSON(),
                email = json["email"].string ?: throw MucoError.MALFORMED_JSON(),
                adminMessage = json["message"].string,
                coordinates = json["coordinates "].string,
                emailConfirmationExpiresAt = json["expires_in"].int?.let { Calendar.getInstance().apply { add(Calendar.SECOND, it) }.time },
                facebookID = json["facebookID"].string,
                isAdminMessageNew = json["message_new"].boolean,
                isConfirmed = json["confirmed"].boolean,
                language = json["language"].string,
                parseId = json["parse_id"].string,
                violations = null
            )

            override fun toJson(t: Private): Json {
                // Converts the absolute date back to seconds remaining, with integer division
                // truncating toward zero. An expiry 90,500 ms ahead gives 90, and a date already
                // past gives a negative count.
                val expiresIn: Long? = t.emailConfirmationExpiresAt?.let {
                    val now = Date().time
                    val expiresAt = it.time
                    (expiresAt - now) / 1000
                }

                val obj = Json.Object()
                obj.set("apikey", t.apikey)
                obj.set("enabled", t.isEnabled)
                obj.set("fake_email", t.isFakeEmail)
                // lastLoginDate is non-null, so "latest_login" is always written, unlike the
                // optional keys below, which may be set to null.
                obj.set("latest_login", Json.encodeDate(t.lastLoginDate))
                obj.set("name", t.name)
                obj.set("email", t.email)
                obj.set("message", t.adminMessage)
                obj.set("coordinates ", t.coordinates)
                obj.set("expires_in", expiresIn)
                obj.set("facebookID", t.facebookID)
                obj.set("message_new", t.isAdminMessageNew)
                obj.set("confirmed", t.isConfirmed)
                obj.set("language", t.language)
                obj.set("parse_id", t.parseId)
                return obj
            }

        }
    }

}
