// Stand-in for Google Places' AutocompletePrediction (not served): one city that matches a query.
package com.google.android.libraries.places.api.model

import android.text.style.CharacterStyle

class AutocompletePrediction internal constructor(
    val placeId: String,
    private val primaryText: String,
    private val secondaryText: String
) {
    /**
     * The match style is not applied to the text.
     */
    fun getPrimaryText(matchStyle: CharacterStyle?): CharSequence = primaryText

    fun getSecondaryText(matchStyle: CharacterStyle?): CharSequence = secondaryText
}
