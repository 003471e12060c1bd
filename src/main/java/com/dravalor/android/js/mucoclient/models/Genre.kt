/*
 * Converts a genre, made of an Int identifier and an optional name, to and from a Json object with
 * the keys id and name.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder

/**
 * Because name defaults to null, a Genre can be built from its identifier alone.
 */
data class Genre(
    val identifier: Int,
    val name: String? = null,
) {
    companion object json : JsonDecoder<Genre>, JsonEncoder<Genre> {
        override fun toJson(t: Genre): Json {
            return Json.Object().apply {
                this["id"] = t.identifier
                this["name"] = t.name
            }
        }

        /**
         * If "id" yields no Int, the decode throws MucoError.MALFORMED_JSON.
         */
        override fun fromJson(json: Json): Genre {
            return Genre(
                identifier = json["id"].int ?: throw MucoError.MALFORMED_JSON(),
                name = json["name"].string,
            )
        }
    }
}
