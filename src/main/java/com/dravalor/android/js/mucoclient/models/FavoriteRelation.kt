/*
 * Converts a favorite relation between a user id and a song id to and from Json, under the keys
 * id, user_id, song_id and date_created. fromJson and toJson use the same key names. The numeric
 * identifier is the only property that decoding requires.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeDate
import java.util.Date

data class FavoriteRelation(
    val identifier: Int,
    val userId: String?,
    val songId: String?,
    val dateCreated: Date?
) {
    /**
     * The companion object serves as both the decoder and the encoder, so FavoriteRelation can be
     * passed directly to code expecting either one.
     */
    companion object json: JsonDecoder<FavoriteRelation>, JsonEncoder<FavoriteRelation> {
        override fun toJson(t: FavoriteRelation): Json {
            return Json.Object().apply {
                this["id"] = t.identifier
                this["user_id"] = t.userId
                this["song_id"] = t.songId
                this["date_created"] = Json.encodeDate(t.dateCreated!!)
            }
        }

        /**
         * If "id" does not yield an Int, decoding stops with MucoError.MALFORMED_JSON rather than
         * building a relation without an identifier.
         */
        override fun fromJson(json: Json): FavoriteRelation {
            return FavoriteRelation(
                identifier = json["id"].int ?: throw MucoError.MALFORMED_JSON(),
                userId = json["user_id"].string,
                songId = json["song_id"].string,
                dateCreated = json["date_created"].decodeDate(),
            )
        }
    }
}
