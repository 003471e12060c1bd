// Stand-in for Google Places' TypeFilter (not served).
package com.google.android.libraries.places.api.model

enum class TypeFilter {
    CITIES
}
