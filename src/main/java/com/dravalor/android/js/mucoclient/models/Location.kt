/*
 * Holds a named coordinate and converts it to and from the project's Json tree, and also to a flat
 * latitude/longitude map. The companion object acts as both decoder and encoder. toJson writes
 * latitude, longitude and location_name, and fromJson reads those same three keys back.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder

data class Location(
    var coordinate: Coordinate,
    var name: String
) {

    /**
     * A missing latitude or longitude becomes an empty string, so the map always has both keys.
     * The name is left out.
     */
    fun asMap(): Map<String, String> {
        return mapOf(
            "latitude" to (coordinate.latitude ?: ""),
            "longitude" to (coordinate.longitude ?: "")
        )
    }

    companion object json: JsonDecoder<Location?>, JsonEncoder<Location?> {

        override fun toJson(t: Location?): Json {
            val obj = Json.Object()
            obj["latitude"] = t?.coordinate?.latitude
            obj["longitude"] = t?.coordinate?.longitude
            obj["location_name"] = t?.name
            return obj
        }

        override fun fromJson(json: Json): Location? {
            // Any of the three keys yielding no string returns null rather than throwing, unlike
            // the response decoders that throw MALFORMED_JSON.
            val latitude = json["latitude"].string ?: return null
            val longitude = json["longitude"].string ?: return null
            val name = json["location_name"].string ?: return null
            return Location(Coordinate(latitude, longitude), name)
        }
    }

}
