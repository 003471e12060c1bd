/*
 * Gson model of an error body; both error and error_description are nullable.
 */
package net.welvedor.loudly.mediaplayer.network

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
        @SerializedName("error") val error: String?,
        @SerializedName("error_description") val errorDescription: String?
)
