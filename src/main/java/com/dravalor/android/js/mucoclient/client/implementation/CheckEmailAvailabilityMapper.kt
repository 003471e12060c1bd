/*
 * Turns the reply's "status" string into email availability, compared case-insensitively: "ok" or
 * "OK" gives true, "used" gives false.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object CheckEmailAvailabilityMapper : Function<Json, Boolean> {
    override fun apply(json: Json): Boolean {
        val status = json["status"].string ?: throw MucoError.MALFORMED_JSON()
        // Any other status, such as "taken", throws MALFORMED_JSON instead of falling back to
        // false.
        return when (status.toLowerCase()) {
            "ok" -> true
            "used" -> false
            else -> throw MucoError.MALFORMED_JSON()
        }
    }
}
