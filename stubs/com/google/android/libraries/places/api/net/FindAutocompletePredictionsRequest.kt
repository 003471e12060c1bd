// Stand-in for Google Places' FindAutocompletePredictionsRequest (not served): the query text.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.TypeFilter

class FindAutocompletePredictionsRequest private constructor(val query: String) {

    class Builder internal constructor() {
        private var query = ""

        // The data file holds cities only, the one filter the code asks for.
        fun setTypeFilter(typeFilter: TypeFilter) = this

        fun setSessionToken(token: AutocompleteSessionToken) = this

        fun setQuery(query: String) = apply { this.query = query }

        fun build() = FindAutocompletePredictionsRequest(query)
    }

    companion object {
        fun builder() = Builder()
    }
}
