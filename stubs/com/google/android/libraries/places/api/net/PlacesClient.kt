// Stand-in for Google Places' PlacesClient (not served): answers city look-ups from cities.tsv beside this class.
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

class PlacesClient internal constructor() {

    private class City(val id: String, val name: String, val region: String, val latLng: LatLng)

    // One city a line: id, name, region, latitude, longitude, separated by tabs.
    private val cities by lazy {
        javaClass.getResourceAsStream("cities.tsv")!!.bufferedReader().useLines { lines ->
            lines.filter { it.isNotBlank() }.map { it.split('\t') }
                .map { City(it[0], it[1], it[2], LatLng(it[3].toDouble(), it[4].toDouble())) }
                .toList()
        }
    }

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val query = request.query.trim()
        val predictions = if (query.isEmpty()) emptyList() else cities
            .filter { "${it.name}, ${it.region}".startsWith(query, ignoreCase = true) }
            .take(MAX_PREDICTIONS)
            .map { AutocompletePrediction(it.id, it.name, it.region) }
        // The task is already complete when it is returned, whereas Places completes it only after
        // a network round trip.
        return Tasks.forResult(FindAutocompletePredictionsResponse(predictions))
    }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        // An unknown id fails the task with IllegalArgumentException, whereas Places fails it with
        // an ApiException.
        val city = cities.find { it.id == request.placeId }
            ?: return Tasks.forException(IllegalArgumentException("Unknown place id ${request.placeId}"))
        val latLng = if (Place.Field.LAT_LNG in request.placeFields) city.latLng else null
        return Tasks.forResult(FetchPlaceResponse(Place(latLng)))
    }

    private companion object {
        const val MAX_PREDICTIONS = 5
    }
}
