/*
 * Pairs a set of HTTP status codes with an expected error text. The shared companion instances are
 * what the HttpValidationException helpers match against, by code and by case-insensitive reason
 * or description.
 */
package com.dravalor.android.js.mucoclient.http

class ErrorDefinition(var httpCodes: Set<Int>,
                      var description: String) {

    companion object {
        val invalidCredentials = ErrorDefinition(setOf(404), "invalid username and password combination")

        val invalidAccessToken = ErrorDefinition(setOf(400, 401), "invalid access token")

        val invalidRefreshToken = ErrorDefinition(setOf(400, 401), "invalid refresh token")

        val invalidGrant = ErrorDefinition(setOf(400), "invalid_grant")

        val serviceUnavailable = ErrorDefinition(setOf(503), "service unavailable")
    }
}
