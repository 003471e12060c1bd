/*
 * Holds a location decoded from JSON by Gson and converts it into the model Location.
 */
package net.welvedor.loudly.comment.network

import com.google.gson.annotations.SerializedName

import net.welvedor.loudly.comment.model.Location

data class LocationResponse(
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("location_name") val location_name: String?
)

/**
 * Each null field falls back to a default, so an all-null response yields coordinates 0.0, 0.0.
 */
fun LocationResponse.toLocation(): Location {
    return Location(
        this.latitude ?: 0.0,
        this.longitude ?: 0.0,
        this.location_name ?: ""
    )
}
