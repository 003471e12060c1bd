/*
 * Failure carrying status code, reason, suggestions and description; the message shows code and
 * reason.
 */
package com.dravalor.android.js.mucoclient.http

class HttpValidationException(
        val reason: String,
        val responseCode: Int,
        val suggestions: List<String>,
        val description: String)
    : Exception("Server returned http-status $responseCode (\"$reason\").")
