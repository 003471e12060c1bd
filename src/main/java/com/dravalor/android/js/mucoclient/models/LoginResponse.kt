/*
 * Models the login reply as a user id plus an apikey and maps it to and from a Json object under
 * the keys id and apikey. The companion object serves as both encoder and decoder, using the same
 * key names.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder

data class LoginResponse(
    var userId: String?,
    var apikey: String
) {

    companion object json: JsonEncoder<LoginResponse>, JsonDecoder<LoginResponse> {

        override fun toJson(t: LoginResponse): Json {
            val obj = Json.Object()
            obj["id"] = t.userId
            obj["apikey"] = t.apikey
            return obj
        }

        override fun fromJson(json: Json): LoginResponse {
            // apikey is required and its absence throws, while id may decode as null.
            val apikey = json["apikey"].string ?: throw MucoError.MALFORMED_JSON()
            return LoginResponse(
                json["id"].string,
                apikey
            )
        }
    }

}
