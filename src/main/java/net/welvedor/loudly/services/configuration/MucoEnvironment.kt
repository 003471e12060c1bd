package net.welvedor.loudly.services.configuration

import android.net.Uri

/**
 * Selects which backend the client talks to; each case carries its own base URL and client
 * credentials.
 */
enum class MucoEnvironment {
    LIVE,
    STAGING
    ;

    val baseURL: Uri
        get() = when (this) {
            LIVE -> Uri.parse("https://api.backend.example/")
            STAGING -> Uri.parse("https://api-stg.backend.example/")
        }

    val clientId: String
        get() = when (this) {
            LIVE -> "LIVE_CLIENT_ID"
            STAGING -> "STAGING_CLIENT_ID"
        }

    val clientSecret: String
        get() = when (this) {
            LIVE -> "LIVE_CLIENT_SECRET"
            STAGING -> "STAGING_CLIENT_SECRET"
        }
}
