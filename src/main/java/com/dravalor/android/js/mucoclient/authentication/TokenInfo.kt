package com.dravalor.android.js.mucoclient.authentication

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder

import java.util.Calendar
import java.util.Date

/**
 * The [data class] for the client's access token, refresh token and the expiration date.
 *
 * @property tokenType the token type.
 *
 * @property accessToken the access token.
 *
 * @property refreshToken the refresh token.
 *
 * @property accessTokenExpirationDate the point in time when the access token is expired. This is an absolute
 * date.
 *
 * @see isExpired
 */

data class TokenInfo(
    var tokenType: String,
    var accessToken: String,
    var refreshToken: String,
    var accessTokenExpirationDate: Date
) {

    /**
     * @return `true` if the access token is expired, `false` if the access token is still valid, i.e. not expired.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val isExpired: Boolean
        get() = this.accessTokenExpirationDate.timeIntervalSinceNow() <= 0


    /**
     * The companion for encoding and decoding [TokenInfo]
     */
    companion object json : JsonDecoder<TokenInfo>, JsonEncoder<TokenInfo> {

        /**
         * expires_in is written as seconds relative to the moment of encoding, so the value
         * shrinks over time. For example, an expiry 90500 ms ahead is written as 90.
         */
        override fun toJson(t: TokenInfo): Json {

            val result = Json.Object()

            result["token_type"] = t.tokenType
            result["access_token"] = t.accessToken
            // Integer division truncates toward zero, and an expired token gives zero or a
            // negative number.
            result["expires_in"] = ((t.accessTokenExpirationDate.time - Date().time) / 1000)
            result["refresh_token"] = t.refreshToken

            return result
        }

        /**
         * Every field is required. A missing or mistyped field throws MALFORMED_JSON instead of
         * falling back to a default.
         */
        override fun fromJson(json: Json): TokenInfo {
            val tokenType = json["token_type"].string ?: throw MucoError.MALFORMED_JSON()
            val accessToken = json["access_token"].string ?: throw MucoError.MALFORMED_JSON()
            val expiresIn = json["expires_in"].int ?: throw MucoError.MALFORMED_JSON()
            val refreshToken = json["refresh_token"].string ?: throw MucoError.MALFORMED_JSON()

            // The relative expires_in is made absolute from the time of decoding. For example,
            // expires_in 3600 read at 10:00 gives an expiry of 11:00.
            val accessTokenExpirationDate: java.util.Date = java.util.Calendar.getInstance().apply {
                add(java.util.Calendar.SECOND, expiresIn)
            }.time

            return TokenInfo(
                tokenType,
                accessToken,
                refreshToken,
                accessTokenExpirationDate
            )
        }

    }
}
