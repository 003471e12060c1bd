/*
 * Holds a crew's id, name and profile image path and maps them to and from a flat JSON object with
 * the keys id, name and profile_image_path.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder

data class CrewSongInfo(
    var identifier: String,
    var name: String? = null,
    var profileImagePath: String? = null
) {
    companion object json : JsonDecoder<CrewSongInfo>, JsonEncoder<CrewSongInfo> {
        override fun fromJson(json: Json): CrewSongInfo {
            // The id must be a JSON integer or MALFORMED_JSON is thrown; it is kept as its decimal
            // string, so 42 becomes "42".
            val identifier = json["id"].int ?: throw MucoError.MALFORMED_JSON()
            val name = json["name"].string
            val profileImagePath = json["profile_image_path"].string
            return CrewSongInfo(
                identifier.toString(),
                name,
                profileImagePath
            )
        }

        override fun toJson(t: CrewSongInfo): Json {
            val jsonObject = Json.Object()
            // identifier is written as the stored string, not as a number.
            jsonObject["id"] = t.identifier
            jsonObject["name"] = t.name
            jsonObject["profile_image_path"] = t.profileImagePath
            return jsonObject
        }
    }
}
