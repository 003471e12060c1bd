/*
 * Decodes one activity-feed entry into its date, its user, and a target that ActivityTarget
 * chooses from the same object's type field.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate

import java.util.Date

data class Activity(
    val date: Date?,
    val user: User?,
    val target: ActivityTarget?
) {
    companion object json : JsonDecoder<Activity> {
        override fun fromJson(json: Json): Activity {
            // A missing integer "id" makes the whole entry fail with MALFORMED_JSON, even though
            // the id is not kept.
            val id = json["id"].int ?: throw MucoError.MALFORMED_JSON()
            return Activity(
                json["date"].decodeDate(),
                json["user"].decode(User.json),
                ActivityTarget.fromJson(json)
            )
        }

    }
}
