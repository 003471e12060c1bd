/*
 * Turns the reply's "status" string into username availability; a missing status throws
 * MALFORMED_JSON.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object CheckUsernameAvailabilityMapper : Function<Json, Boolean> {
    override fun apply(json: Json): Boolean {
        val status = json["status"].string ?: throw MucoError.MALFORMED_JSON()

        // Only "ok" in any case gives true; every other string, such as "used", gives false
        // without throwing.
        return status.toLowerCase() == "ok"
    }
}
