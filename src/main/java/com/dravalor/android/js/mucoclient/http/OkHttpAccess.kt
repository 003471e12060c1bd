package com.dravalor.android.js.mucoclient.http

import com.dravalor.android.js.mucoclient.serialization.Json

import okhttp3.Response

/**
 * True when the method must not carry a request body; the when must cover every HttpMethod.
 */
internal fun HttpMethod.refuseRequestBody(): Boolean = when (this) {
    HttpMethod.GET -> true
    HttpMethod.POST -> false
}

internal fun Response.httpValidationException(): HttpValidationException {
    // An unparsable body becomes Json.Null, so every field below takes its fallback, such as the
    // HTTP status message for "error".
    val json: Json = Json.Constructor.parse(body().string()) ?: Json.Null

    val validationException = HttpValidationException(
        error = json.get("error").string ?: message(),
        statusCode = code(),
        suggestions = json.get("suggestions").jsonArray?.mapNotNull { it.string } ?: emptyList(),
        errorDescription = json.get("error_description").string ?: ""
    )
    return validationException
}
