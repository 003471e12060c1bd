/*
 * Authentication kind that carries a full token set instead of a key.
 */
package net.welvedor.internal.interappcom.credentials.model

interface UserAuthenticationTokenInfoType : UserAuthenticationType {
    val value: TokenInfoType
}
