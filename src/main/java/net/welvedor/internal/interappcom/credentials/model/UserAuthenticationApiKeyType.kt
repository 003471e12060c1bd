/*
 * Authentication kind that carries an API key as a plain string.
 */
package net.welvedor.internal.interappcom.credentials.model

interface UserAuthenticationApiKeyType : UserAuthenticationType {
    val value: String
}
