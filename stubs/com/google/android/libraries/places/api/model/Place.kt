// Stand-in for Google Places' Place (not served): only the coordinates.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place internal constructor(val latLng: LatLng?) {

    enum class Field {
        LAT_LNG
    }
}
