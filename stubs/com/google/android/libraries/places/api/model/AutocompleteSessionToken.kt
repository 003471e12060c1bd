// Stand-in for Google Places' AutocompleteSessionToken (not served): sessions only group billing, so the token carries nothing.
package com.google.android.libraries.places.api.model

class AutocompleteSessionToken private constructor() {

    companion object {
        fun newInstance() = AutocompleteSessionToken()
    }
}
