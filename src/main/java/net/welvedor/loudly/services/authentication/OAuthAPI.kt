/*
 * Retrofit declaration of the token endpoint: the parameters are posted form-encoded and the reply
 * is parsed into TokenResponse.
 */
package net.welvedor.loudly.services.authentication

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OAuthAPI {
    @FormUrlEncoded
    @POST("oauth/v2/token")
    fun refreshToken(@FieldMap parameters: Map<String, String>): Call<TokenResponse>
}
