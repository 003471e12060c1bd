/*
 * Holds one crew message and converts it to and from JSON in which the poster's id, artist name
 * and profile image path sit inside a nested "user" object, while id, message and created_at stay
 * at the top level. fromJson and toJson read and write that same shape, and comment() copies the
 * fields into a Comment.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeDate
import java.util.Date

data class CrewMessage(
    var identifier: String,
    val userId: String,
    val artistName: String?,
    var profileImagePath: String?,
    val message: String?,
    var dateCreated: Date?
){
    /**
     * Passes identifier, message, userId, artistName and dateCreated in that order;
     * profileImagePath is not carried over.
     */
    fun comment(): Comment {
        return Comment(
            this.identifier,
            this.message,
            this.userId,
            this.artistName,
            this.dateCreated
        )
    }
    companion object json : JsonDecoder<CrewMessage>, JsonEncoder<CrewMessage>{
        override fun fromJson(json: Json): CrewMessage {
            // Only id, the user object and the user's id are required, and a missing one throws
            // MALFORMED_JSON; message, artist_name and profile_image_path may come back null.
            val identifier = json["id"].string ?: throw MucoError.MALFORMED_JSON()
            val user = json["user"].jsonObject ?: throw MucoError.MALFORMED_JSON()
            val userId = user["id"].string ?: throw MucoError.MALFORMED_JSON()
            val message = json["message"].string
            val artistName = user["artist_name"].string
            val profileImagePath = user["profile_image_path"].string
            val dateCreated = json["created_at"].decodeDate()
            return CrewMessage(
                identifier,
                userId,
                artistName,
                profileImagePath,
                message,
                dateCreated
            )
        }

        override fun toJson(t: CrewMessage): Json {
            val jsonObject = Json.Object()
            jsonObject["id"] = t.identifier
            jsonObject["message"] = t.message
            // dateCreated must be set before encoding, because the !! throws when it is null.
            jsonObject["created_at"] = Json.encodeDate(t.dateCreated!!)
            val user = Json.Object()
            user["id"] = t.userId
            user["artist_name"] = t.artistName
            user["profile_image_path"] = t.profileImagePath
            jsonObject["user"] = user
            return jsonObject
        }
    }
}
