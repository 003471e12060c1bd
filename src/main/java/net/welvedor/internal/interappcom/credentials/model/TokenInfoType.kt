/*
 * Contract for refresh and access tokens plus the access expiry in epoch seconds.
 */
package net.welvedor.internal.interappcom.credentials.model

interface TokenInfoType {
    val refreshToken: String
    val accessToken: String
    val accessTokenExpirationInSecondsSinceEpoch: Long
}
