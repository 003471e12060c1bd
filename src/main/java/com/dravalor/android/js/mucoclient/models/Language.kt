/*
 * Wraps a language's numeric identifier and optional name and converts it to and from Json, where
 * the identifier is stored under the key id.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder

data class Language(val identifier: Int, val name: String?) {
    companion object json : JsonDecoder<Language>, JsonEncoder<Language> {
        /**
         * Only id is required: when it reads as null, decoding throws MALFORMED_JSON, while a
         * missing name simply stays null.
         */
        override fun fromJson(json: Json): Language {
            return Language(
                json["id"]?.int ?: throw MucoError.MALFORMED_JSON(),
                json["name"]?.string
            )
        }

        override fun toJson(t: Language): Json = Json.Object().apply {
            set("id", t.identifier)
            set("name", t.name)
        }
    }
}
