/*
 * Gson-parsed place where every field is nullable, so coordinates or name may be missing.
 */
package net.welvedor.loudly.mediaplayer.network

import com.google.gson.annotations.SerializedName

data class LocationResponse(
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("location_name")
    val location_name: String?
)
