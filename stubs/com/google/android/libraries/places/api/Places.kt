// Stand-in for Google Places (not served): the client answers city look-ups from a small data file.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {

    // The data file needs no key.
    fun initialize(context: Context, apiKey: String) {}

    fun createClient(context: Context) = PlacesClient()
}
