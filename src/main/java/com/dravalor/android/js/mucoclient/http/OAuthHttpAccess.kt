/*
 * Turns login credentials, refresh tokens and API keys into OAuth token requests, and refreshes an
 * expired stored token. Every HttpAccess call is delegated to base, so the token requests made
 * here through access go through base as well. Each token request adds the client identifier and
 * secret to its own parameters and decodes the answer with TokenInfo.json.
 */
package com.dravalor.android.js.mucoclient.http

import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication
import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.authentication.TokenInfo
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication
import com.dravalor.android.js.mucoclient.authentication.toUserAuthentication
import com.dravalor.android.js.mucoclient.client.implementation.decode
import com.dravalor.android.js.mucoclient.client.services.ClientUserAuthentication
import com.dravalor.android.js.mucoclient.client.services.LoginCredentials

import io.reactivex.Single

class OAuthHttpAccess(base: HttpAccess, private val clientAuthentication: ClientAuthentication) :
    HttpAccess by base,
    ClientUserAuthentication {

    override fun tokenInfoForCredentials(credentials: LoginCredentials): Single<TokenInfo> {
        // The when has no else branch, so a new LoginCredentials case stops compilation until it
        // gets its own grant parameters here.
        val params: Map<String, String> = when (credentials) {
            is LoginCredentials.Email -> mapOf(
                "grant_type" to "urn:loudly-login",
                "username" to credentials.email,
                "password" to credentials.password
            )

            is LoginCredentials.Facebook -> mapOf(
                "grant_type" to "urn:loudly-sauth",
                "provider" to "facebook",
                "token" to credentials.token
            )
        }
        return tokenInfoForParameters(params)
    }

    override fun tokenInfoForRefreshToken(refreshToken: String): Single<TokenInfo> {
        val parameters = mapOf(
            "grant_type" to "refresh_token",
            "refresh_token" to refreshToken
        )
        return tokenInfoForParameters(parameters)
    }

    override fun tokenInfoForApiKey(apiKey: String): Single<TokenInfo> {
        val parameters = mapOf(
            "grant_type" to "urn:loudly-shared",
            "apikey" to apiKey
        )
        return tokenInfoForParameters(parameters)
    }

    private fun tokenInfoForParameters(parameters: Map<String, String>): Single<TokenInfo> {
        // In map addition the right side wins, so a client_id or client_secret in the caller's
        // parameters is replaced by the values from clientAuthentication.
        val params = parameters + mapOf(
            "client_id" to clientAuthentication.identifier,
            "client_secret" to clientAuthentication.secret
        )
        return access(
            endpoint = "oauth/v2/token",
            method = HttpMethod.POST,
            params = params
        ).decode(TokenInfo.json)
    }

    override fun refreshIfNeeded(mutableUserAuthentication: MutableUserAuthentication): Single<UserAuthentication> {
        // Reads the current authentication and builds a refresh only when it is a CaseTokenInfo
        // whose token is expired; the refresh maps the new TokenInfo to a UserAuthentication.
        // Every other case, and an unexpired token, goes straight to the second current() call.
        return mutableUserAuthentication.current().flatMap {
            val tokenInfo = it as? UserAuthentication.CaseTokenInfo
            if (tokenInfo != null) {
                if (tokenInfo.value.isExpired) {
                    val next = tokenInfoForRefreshToken(refreshToken = tokenInfo.value.refreshToken)
                        .onErrorResumeNext { error: Throwable ->
                            if (error.isRefreshTokenRelated()) {
                                // Refresh-token errors are replaced, so subscribers see
                                // RefreshTokenNotReceivedException wrapping the original;
                                // other errors pass through as they are.
                                Single.error<TokenInfo>(RefreshTokenNotReceivedException(error = error))
                            } else {
                                Single.error<TokenInfo>(error)
                            }
                        }
                        .map { newTokenInfo -> newTokenInfo.toUserAuthentication() }
                    // next is handed to setNext without being subscribed here. The value this
                    // method emits is whatever current() gives after that call.
                    mutableUserAuthentication.setNext(next)
                }
            }
            mutableUserAuthentication.current()
        }
    }
}
