/*
 * Pairs a user id with the id of the user they block, and reads and writes both under the user_id
 * and blocked_user_id keys.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder

data class BlockedUserRelation(
    val userId: String?,
    val blockedUserId: String?
) {
    companion object json : JsonDecoder<BlockedUserRelation>, JsonEncoder<BlockedUserRelation> {
        override fun toJson(t: BlockedUserRelation): Json {
            val obj = Json.Object()
            obj.set("user_id", t.userId)
            obj.set("blocked_user_id", t.blockedUserId)
            return obj
        }

        override fun fromJson(json: Json): BlockedUserRelation {
            // Neither key is required here, so absent values decode to null without an error.
            return BlockedUserRelation(json["user_id"].string, json["blocked_user_id"].string)
        }

        /**
         * Placeholder whose ids are empty strings, not null.
         */
        fun empty(): BlockedUserRelation = BlockedUserRelation("", "")
    }
}
