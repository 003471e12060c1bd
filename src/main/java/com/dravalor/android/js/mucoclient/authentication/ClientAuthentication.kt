package com.dravalor.android.js.mucoclient.authentication

/**
 * The [data class] for the client authentication.
 *
 * @param identifier the client's identifier.
 *
 * @param secret the secret of the client's authentication.
 */

data class ClientAuthentication(
    val identifier: String,
    val secret: String
)
