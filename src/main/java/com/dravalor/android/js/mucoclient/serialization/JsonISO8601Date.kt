/*
 * Shortcuts for ISO 8601 dates: decodeDate turns only a MucoError into null, so other exceptions
 * from parsing still propagate; encodeDate writes a string.
 */
package com.dravalor.android.js.mucoclient.serialization

import com.dravalor.android.js.mucoclient.MucoError
import java.util.Date

fun Json.decodeDate(): Date? = try {
    decode(JsonISO8601DateCoder())
} catch (_: MucoError) {
    null
}

fun Json.Constructor.encodeDate(date: Date): Json {
    return encode(date, JsonISO8601DateCoder())
}
