/*
 * Reads and writes dates as ISO 8601 strings through Joda-Time: fromJson throws
 * MucoError.MALFORMED_JSON for non-string values, and toJson writes DateTime's default form in the
 * default time zone.
 */
package com.dravalor.android.js.mucoclient.serialization

import com.dravalor.android.js.mucoclient.MucoError
import java.util.Date
import org.joda.time.DateTime

class JsonISO8601DateCoder : JsonEncoder<Date>, JsonDecoder<Date> {
    override fun fromJson(json: Json): Date = DateTime.parse(json.string ?: throw MucoError.MALFORMED_JSON()).toDate()
    override fun toJson(t: Date): Json = Json.String(DateTime(t).toString())
}
