/*
 * Holds one blocked-user record and converts it to and from the client's Json tree. Its companion
 * acts as both decoder and encoder. toJson writes each property under a snake_case key, passing
 * the date through encodeDate, and fromJson reads those same keys back.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeDate

import java.util.Date

data class BlockedUser(
    val user_id: String?,
    val blocked_user_id: String?,
    val blocked_user_name: String?,
    val blocked_user_artist_name: String?,
    val blocked_user_profile_image_path: String?,
    val date_created: Date?
) {
    companion object json : JsonDecoder<BlockedUser>, JsonEncoder<BlockedUser> {
        override fun toJson(t: BlockedUser): Json {
            val obj = Json.Object()
            obj.set("user_id", t.user_id)
            obj.set("blocked_user_id", t.blocked_user_id)
            obj.set("blocked_user_name", t.blocked_user_name)
            obj.set("blocked_user_artist_name", t.blocked_user_artist_name)
            obj.set("blocked_user_profile_image_path", t.blocked_user_profile_image_path)
            // A null date_created skips encodeDate, and null is passed to set.
            obj.set("date_created", t.date_created?.let { Json.encodeDate(it) })
            return obj
        }

        override fun fromJson(json: Json): BlockedUser {
            // Only user_id is required. If its string value is null, decoding throws
            // MALFORMED_JSON, while the other fields may simply decode to null.
            return BlockedUser(
                json["user_id"].string ?: throw MucoError.MALFORMED_JSON(),
                json["blocked_user_id"].string,
                json["blocked_user_name"].string,
                json["blocked_user_artist_name"].string,
                json["blocked_user_profile_image_path"].string,
                json["date_created"].decodeDate()
            )
        }
    }
}
