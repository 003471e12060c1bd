/*
 * Latitude and longitude pair, with both values kept as nullable strings.
 */
package com.dravalor.android.js.mucoclient.models

data class Coordinate(
    val latitude: String?,
    var longitude: String?
)
