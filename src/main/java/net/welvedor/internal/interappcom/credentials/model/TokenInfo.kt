/*
 * Token set that keeps the access token expiry as a Date.
 */
package net.welvedor.internal.interappcom.credentials.model

import java.util.Date

class TokenInfo
(
    override val refreshToken: String,
    override val accessToken: String,
    val accessTokenExpirationDate: Date,
) : TokenInfoType {
    // Integer division drops the milliseconds: 1700000123456 ms becomes 1700000123.
    override val accessTokenExpirationInSecondsSinceEpoch: Long
        get() = accessTokenExpirationDate.time / 1000L
}
