/*
 * Holds a hashtag's name, optional description and usage count, and its companion both decodes and
 * encodes it with the same three keys.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder

data class Hashtag(var name: String, var description: String?, var usages: Int) {
    companion object json : JsonDecoder<Hashtag>, JsonEncoder<Hashtag> {
        override fun fromJson(json: Json): Hashtag {
            // Only the name is required: if it reads as null, decoding throws MALFORMED_JSON,
            // while missing usages become 0 instead of failing.
            return Hashtag(
                    json["name"]?.string ?: throw MucoError.MALFORMED_JSON(),
                json["description"]?.string,
                    json["usages"]?.int ?: 0
            )
        }

        override fun toJson(t: Hashtag): Json = Json.Object().apply {
            set("name", t.name)
            set("description", t.description)
            set("usages", t.usages)
        }
    }
}
