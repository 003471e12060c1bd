/*
 * Records that a user liked a song, with an optional creation date, and converts it to and from
 * Json under snake_case keys; dates go through the decodeDate and encodeDate helpers.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeDate

import java.util.Date

data class LikeRelation(val identifier: Int, val userId: String?, val songId: String?, val dateCreated: Date?) {
    companion object json : JsonDecoder<LikeRelation>, JsonEncoder<LikeRelation> {
        /**
         * Only id is mandatory and throws MALFORMED_JSON when it reads as null, whereas user_id,
         * song_id and date_created may each decode to null and are kept as they are.
         */
        override fun fromJson(json: Json): LikeRelation {
            return LikeRelation(
                json["id"]?.int ?: throw MucoError.MALFORMED_JSON(),
                json["user_id"]?.string,
                json["song_id"]?.string,
                json["date_created"].decodeDate()
            )
        }

        /**
         * A relation decoded without date_created is written with a null date.
         */
        override fun toJson(t: LikeRelation): Json = Json.Object().apply {
            set("id", t.identifier)
            set("user_id", t.userId)
            set("song_id", t.songId)
            set("date_created", t.dateCreated?.let { Json.encodeDate(it) })
        }
    }
}
