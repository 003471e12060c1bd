/*
 * Geographic point with a display name; empty has zero coordinates and a blank name.
 */
package net.welvedor.loudly.comment.model

data class Location(
    val latitude: Double,
    val longitude: Double,
    val locationName: String
) {
    companion object {
        val empty = Location(
            latitude = 0.0,
            longitude = 0.0,
            locationName = ""
        )
    }
}
