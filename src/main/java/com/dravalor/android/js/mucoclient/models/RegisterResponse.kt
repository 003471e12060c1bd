/*
 * Models the registration reply and converts it between the data class and a Json object with the
 * keys id, apikey and message. Unlike LoginResponse, here id is the required field and apikey is
 * optional.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder

data class RegisterResponse(
    var userId: String,
    var apikey: String?,
    var message: String?
) {

    companion object json : JsonDecoder<RegisterResponse>, JsonEncoder<RegisterResponse> {
        /**
         * Only id is required and throws MALFORMED_JSON when absent; apikey and message may be
         * null.
         */
        override fun fromJson(json: Json): RegisterResponse {
            return RegisterResponse(
                json["id"].string ?: throw MucoError.MALFORMED_JSON(),
                json["apikey"].string,
                json["message"].string
            )
        }
        override fun toJson(t: RegisterResponse): Json {
            // apply returns the new object after the three set calls. The nullable apikey and
            // message are passed to set as they are.
            return Json.Object().apply {
                set("id", t.userId)
                set("apikey", t.apikey)
                set("message", t.message)
            }
        }
    }

}
