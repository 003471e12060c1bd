/*
 * Classifies failures against ErrorDefinition values. matches needs the status code to be in the
 * definition's set, and either the reason or the description must equal its text, ignoring case.
 * The Throwable helpers return false for anything that is not an HttpValidationException.
 */
package com.dravalor.android.js.mucoclient.http

fun HttpValidationException.matches(definition: ErrorDefinition) =
    matchesHttpCode(definition) and matchesDescription(definition)

private fun HttpValidationException.matchesHttpCode(error: ErrorDefinition): Boolean {
    return error.httpCodes.any { it == responseCode }
}

private fun HttpValidationException.matchesDescription(error: ErrorDefinition): Boolean {
    val reasonMatches = reason.toLowerCase() == error.description.toLowerCase()
    val descriptionMatches = description.toLowerCase() == error.description.toLowerCase()
    return descriptionMatches or reasonMatches
}

fun Throwable.isTokenRelated(): Boolean {
    if(this is HttpValidationException)
    {
        // Both access-token failures and refresh-token failures count as token related.
        return matches(ErrorDefinition.invalidAccessToken) or isRefreshTokenRelated()
    }

    return false
}

val Throwable.isServiceUnavailable: Boolean get() {
    if(this is HttpValidationException)
    {
        return matches(ErrorDefinition.serviceUnavailable)
    }

    return false
}

fun Throwable.isRefreshTokenRelated(): Boolean {
    if(this is HttpValidationException)
    {
        return matches(ErrorDefinition.invalidRefreshToken) or
            matches(ErrorDefinition.invalidGrant)
    }

    return false
}
