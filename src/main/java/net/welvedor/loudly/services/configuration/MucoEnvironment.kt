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

    /**
     * The system property `loudly.backend.url` points every environment at another backend, for
     * example one on this machine.
     */
    val baseURL: Uri
        get() = Uri.parse(System.getProperty("loudly.backend.url") ?: when (this) {
            LIVE -> "https://api.backend.example/"
            STAGING -> "https://api-stg.backend.example/"
        })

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
