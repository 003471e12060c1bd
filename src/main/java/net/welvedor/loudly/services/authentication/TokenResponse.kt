/*
 * Gson-mapped reply from the token endpoint; toTokenInfo turns its relative lifetime into an
 * absolute expiry date.
 */
package net.welvedor.loudly.services.authentication

import com.google.gson.annotations.SerializedName
import com.dravalor.android.js.mucoclient.authentication.TokenInfo

import java.util.Calendar

data class TokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("scope") val scope: String,
    @SerializedName("refresh_token") val refreshToken: String
) {
    /**
     * Adds expiresIn seconds to the given calendar and mutates it, so with expiresIn 3600 the
     * expiry is one hour after the calendar's time.
     */
    fun toTokenInfo(calendar: Calendar = Calendar.getInstance()) = calendar.apply {
        add(Calendar.SECOND, expiresIn)
    }.time.let { expiryDate ->
        TokenInfo(tokenType, accessToken, refreshToken, expiryDate)
    }
}
