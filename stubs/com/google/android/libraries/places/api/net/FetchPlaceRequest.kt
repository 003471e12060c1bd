// Stand-in for Google Places' FetchPlaceRequest (not served): a place id and the fields wanted.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place

class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {

    class Builder internal constructor(private val placeId: String, private val placeFields: List<Place.Field>) {

        fun setSessionToken(token: AutocompleteSessionToken) = this

        fun build() = FetchPlaceRequest(placeId, placeFields)
    }

    companion object {
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}
