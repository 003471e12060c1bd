/*
 * Obtains TokenInfo from an API key, login credentials or a refresh token. It can also refresh a
 * MutableUserAuthentication, which yields a UserAuthentication.
 */
package com.dravalor.android.js.mucoclient.client.services

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.authentication.TokenInfo
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication

import io.reactivex.Single

interface ClientUserAuthentication {
    /**
     * Returns a UserAuthentication rather than TokenInfo, unlike the three token calls below.
     */
    fun refreshIfNeeded(mutableUserAuthentication: MutableUserAuthentication): Single<UserAuthentication>
    fun tokenInfoForApiKey(apiKey: String): Single<TokenInfo>
    fun tokenInfoForCredentials(credentials: LoginCredentials): Single<TokenInfo>
    fun tokenInfoForRefreshToken(refreshToken: String): Single<TokenInfo>
}
