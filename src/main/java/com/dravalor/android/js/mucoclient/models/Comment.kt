/*
 * Models a single comment and converts it to and from the client's Json tree through its
 * companion. Decoding requires an id and a user_id. Encoding writes the same keys back, with the
 * date formatted by encodeDate.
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

data class Comment(
    var identifier: String,
    var message: String?,
    var userId: String,
    var artistName: String?,
    var dateCreated: Date?,
    var muted: Boolean? = false
) {
    companion object json : JsonDecoder<Comment>, JsonEncoder<Comment> {
        override fun toJson(t: Comment): Json {
            val obj = Json.Object()
            obj.set("id", t.identifier)
            obj.set("message", t.message)
            obj.set("user_id", t.userId)
            obj.set("artist_name", t.artistName)
            // dateCreated must be non-null at this point, because the !! throws otherwise, even
            // for comments that were decoded without a date_created.
            obj.set("date_created", Json.encodeDate(t.dateCreated!!))
            obj.set("muted", t.muted)
            return obj
        }

        override fun fromJson(json: Json): Comment {
            // the id may arrive either as a number or as a string
            val id = json["id"].int?.toString() ?: json["id"].string ?: throw MucoError.MALFORMED_JSON()
            return Comment(
                id,
                json["message"].string,
                json["user_id"].string ?: throw MucoError.MALFORMED_JSON(),
                json["artist_name"].string,
                json["date_created"].decodeDate(),
                json["muted"].boolean
            )
        }

        fun empty(): Comment {
            // Placeholder that uses the current time as its date, so toJson can encode it.
            return Comment("", "", "", "", Calendar.getInstance().time, false)
        }
    }
}
