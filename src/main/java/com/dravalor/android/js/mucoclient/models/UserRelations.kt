/*
 * Maps a user–song relation record to and from JSON through its companion. The companion acts as
 * both decoder and encoder, using the keys id, user_id, song_id and date_created.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeDate
import java.util.Date

data class UserRelations(
    val identifier: Int,
    val userId: String?,
    val songId: String?,
    val dateCreated: Date?
) {
    companion object json : JsonDecoder<UserRelations>, JsonEncoder<UserRelations> {
        /**
         * Only id is mandatory: if it does not read as an int, decoding throws MALFORMED_JSON.
         */
        override fun fromJson(json: Json): UserRelations = UserRelations(
            json["id"].int ?: throw MucoError.MALFORMED_JSON(),
            json["user_id"].string,
            json["song_id"].string,
            json["date_created"].decodeDate()
        )

        /**
         * Encoding requires dateCreated to be non-null. A null date throws at the !! before the
         * object is returned.
         */
        override fun toJson(t: UserRelations): Json = Json.Object().apply {
            set("id", t.identifier)
            set("user_id", t.userId)
            set("song_id", t.songId)
            set("date_created", Json.encodeDate(t.dateCreated!!))
        }
    }
}
