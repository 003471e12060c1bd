/*
 * Models a crew record and converts it to and from the project's Json tree through its companion
 * object, which serves as both decoder and encoder. Decoding reads snake_case keys into the
 * properties and insists only on the integer id, while the other fields may come back null.
 * Encoding writes the same keys back and nests the location through Location's own codec. empty()
 * builds a placeholder crew with fixed values.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder

data class Crew(
    val identifier: Int,
    val name: String?,
    val description: String?,
    val profileImagePath: String?,
    val coverImagePath: String?,
    val superAdminId: String?,
    val usersCount: Int?,
    val idolsCount: Int?,
    val fansCount: Int?,
    val maxUsersCount: Int?,
    val songsCount: Int?,
    val location: Location?,
    val hasActivity: Boolean?
) {
    /**
     * The companion is passed wherever a Crew codec is expected, as in Json.encode(t.crew, Crew)
     * in CrewInvitationEnvelope.
     */
    companion object json : JsonDecoder<Crew>, JsonEncoder<Crew> {
        /**
         * Several keys differ from the property names: usersCount is "users", idolsCount is
         * "follows", fansCount is "followers" and hasActivity is "new_activity". fromJson reads
         * the same keys, so a round trip keeps every value.
         */
        override fun toJson(t: Crew): Json =
            Json.Object().apply {
                set("id", t.identifier)
                set("name", t.name)
                set("description", t.description)
                set("profile_image_path", t.profileImagePath)
                set("cover_image_path", t.coverImagePath)
                set("users", t.usersCount)
                set("follows", t.idolsCount)
                set("followers", t.fansCount)
                set("super_admin_id", t.superAdminId)
                set("max_users", t.maxUsersCount)
                set("songs_count", t.songsCount)
                set("location", t.location?.let { Json.encode(it, Location) })
                set("new_activity", t.hasActivity)
            }

        /**
         * A missing or non-integer "id" throws MucoError.MALFORMED_JSON. Every other key is
         * optional and becomes null when it is absent or has the wrong type.
         */
        override fun fromJson(json: Json): Crew =
            Crew(
                identifier = json["id"].int ?: throw MucoError.MALFORMED_JSON(),
                name = json["name"].string,
                description = json["description"].string,
                profileImagePath = json["profile_image_path"].string,
                coverImagePath = json["cover_image_path"].string,
                usersCount = json["users"].int,
                idolsCount = json["follows"].int,
                fansCount = json["followers"].int,
                superAdminId = json["super_admin_id"].string,
                maxUsersCount = json["max_users"].int,
                songsCount = json["songs_count"].int,
                location = json["location"].decode(Location),
                hasActivity = json["new_activity"].boolean
            )

        /**
         * Uses identifier 1, empty strings for the text fields, zero for every count, false for
         * activity, and null for the images and location.
         */
        fun empty() =
            Crew(
                identifier = 1,
                name = "",
                description = "",
                profileImagePath = null,
                coverImagePath = null,
                superAdminId = "",
                usersCount = 0,
                idolsCount = 0,
                fansCount = 0,
                maxUsersCount = 0,
                songsCount = 0,
                location = null,
                hasActivity = false
            )
    }
}
