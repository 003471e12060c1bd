/*
 * Converts a like relation between a user and a video to and from JSON, with the companion object
 * acting as both encoder and decoder. Only the integer id is required, and every other field may
 * be null.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeDate
import java.util.Date

data class VideoLikeRelation(
    val identifier: Int,
    val userId: String?,
    val videoId: String?,
    val dateCreated: Date?
) {

    companion object json : JsonEncoder<VideoLikeRelation>, JsonDecoder<VideoLikeRelation> {
        /**
         * A relation decoded without date_created is written with a null date.
         */
        override fun toJson(t: VideoLikeRelation): Json = Json.Object(
            "id" to t.identifier,
            "user_id" to t.userId,
            "video_shout_out_id" to t.videoId,
            "date_created" to t.dateCreated?.let { Json.encodeDate(it) }
        )

        override fun fromJson(json: Json): VideoLikeRelation {
            // Unlike Video, the id here is an Int, so a string id such as "7" is treated as
            // missing and throws MALFORMED_JSON.
            val identifier = json["id"].int ?: throw MucoError.MALFORMED_JSON()
            val userId = json["user_id"].string
            // Reads the same "video_shout_out_id" key that toJson writes, so encoding and then
            // decoding keeps videoId.
            val videoId = json["video_shout_out_id"].string
            val dateCreated = json["date_created"].decodeDate()
            return VideoLikeRelation(identifier, userId, videoId, dateCreated)
        }
    }
}
