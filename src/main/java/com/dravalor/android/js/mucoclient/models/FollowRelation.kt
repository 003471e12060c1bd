/*
 * Converts a follow relation between two user ids to and from Json, under the keys id, user_id,
 * followed_user_id and date_created. fromJson reads the same keys that toJson writes. On decoding
 * only the Int identifier is required; both user ids and the creation date may be null.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeDate
import java.util.Date

data class FollowRelation(
    val identifier: Int,
    val userId: String?,
    val followedUserId: String?,
    val dateCreated: Date?
) {
    companion object json: JsonDecoder<FollowRelation>, JsonEncoder<FollowRelation> {
        override fun toJson(t: FollowRelation): Json {
            return Json.Object().apply {
                this["id"] = t.identifier
                this["user_id"] = t.userId
                this["followed_user_id"] = t.followedUserId
                // The let passes a date to encodeDate only when one is present, so a relation
                // without a creation date is encoded with a null value instead.
                this["date_created"] = t.dateCreated?.let { Json.encodeDate(it) }
            }
        }

        /**
         * If "id" yields no Int, the decode throws MucoError.MALFORMED_JSON; an absent or
         * unreadable user id or date only becomes null.
         */
        override fun fromJson(json: Json): FollowRelation {
            return FollowRelation(
                identifier = json["id"].int ?: throw MucoError.MALFORMED_JSON(),
                userId = json["user_id"].string,
                followedUserId = json["followed_user_id"].string,
                dateCreated = json["date_created"].decodeDate(),
            )
        }
    }
}
