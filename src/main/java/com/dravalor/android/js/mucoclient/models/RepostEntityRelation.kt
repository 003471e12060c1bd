/*
 * Represents a repost link between a user and a song, identified by an integer id, and converts it
 * to and from Json. fromJson requires only id and throws MALFORMED_JSON without it. user_id,
 * song_id and date_created may be absent. Dates pass through the shared decodeDate and encodeDate
 * helpers, so both directions use one date format.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeDate

import java.util.Date

data class RepostEntityRelation(
    val identifier: Int,
    val userId: String?,
    val songId: String?,
    val dateCreated: Date?

) {

    companion object json: JsonDecoder<RepostEntityRelation>, JsonEncoder<RepostEntityRelation> {

        override fun toJson(t: RepostEntityRelation): Json {
            // also returns the new object, while with(it) lets the assignments use indexing on
            // this.
            return Json.Object().also {
                with(it) {
                    this["id"] = t.identifier
                    this["user_id"] = t.userId
                    this["song_id"] = t.songId
                    // A null dateCreated, which fromJson can produce, is encoded as null so a
                    // decoded relation without date_created can be re-encoded.
                    this["date_created"] = t.dateCreated?.let { date -> Json.encodeDate(date) }
                }
            }
        }

        override fun fromJson(json: Json): RepostEntityRelation {
            // The result of decodeDate is stored as returned, and the nullable field lets an
            // absent date through.
            return RepostEntityRelation(
                json["id"].int ?: throw MucoError.MALFORMED_JSON(),
                json["user_id"].string,
                json["song_id"].string,
                json["date_created"].decodeDate()
            )

        }
    }

}
