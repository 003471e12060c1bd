/*
 * Holds a device push token with its optional owner user id and creation date, and maps it to and
 * from a flat JSON object keyed id, user_id and date_created.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeDate
import java.util.Date

data class DevicePushToken(
    val identifier: String,
    val userId: String?,
    val dateCreated: Date?
) {
    companion object json : JsonDecoder<DevicePushToken>, JsonEncoder<DevicePushToken>{
        override fun toJson(t: DevicePushToken): Json {
            return Json.Object().also { json ->
                json["user_id"] = t.userId
                json["id"] = t.identifier
                // When dateCreated is null, this passes null for date_created instead of calling
                // encodeDate.
                json[
                    "date_created"
                ] = t.dateCreated?.let { Json.encodeDate(it) }
            }
        }

        override fun fromJson(json: Json): DevicePushToken {
            // Only id is required, and without it MALFORMED_JSON is thrown; user_id may be absent
            // and then stays null.
            val identifier = json["id"].string ?: throw MucoError.MALFORMED_JSON()
            val userId = json["user_id"].string
            val dateCreated = json["date_created"].decodeDate()

            return DevicePushToken(
                identifier,
                userId,
                dateCreated
            )
        }
    }
}
