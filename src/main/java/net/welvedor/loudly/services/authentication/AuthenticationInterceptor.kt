/*
 * OkHttp interceptor that adds a bearer Authorization header to every request except token
 * requests, after synchronously refreshing an expired token through OAuthAPI. The token comes from
 * the AuthenticationManager's current state. A successful refresh is stored there with setNext
 * before the header is built, and refresh-token failures go to crashlyticsLogOrThrowInDebug.
 */
package net.welvedor.loudly.services.authentication

import com.dravalor.android.js.mucoarena.session.AuthenticationManager
import com.dravalor.android.js.mucoclient.authentication.ClientAuthentication
import com.dravalor.android.js.mucoclient.authentication.TokenInfo
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication
import com.dravalor.android.js.mucoclient.authentication.toUserAuthentication
import com.dravalor.android.js.mucoclient.http.HttpValidationException
import com.dravalor.android.js.mucoclient.http.RefreshTokenNotReceivedException
import com.dravalor.android.js.mucoclient.http.httpValidationException
import com.dravalor.android.js.mucoclient.http.isRefreshTokenRelated

import javax.inject.Inject
import javax.inject.Provider

import net.welvedor.loudly.services.thirdParty.crashlyticsLogOrThrowInDebug

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Matched as a substring of the encoded path, so any URL containing it skips both the header and
 * the refresh.
 */
const val AUTH_TOKEN_PATH = "oauth/v2/token"

class AuthenticationInterceptor @Inject constructor(
    private val api: Provider<OAuthAPI>,
    private val manager: AuthenticationManager
) : Interceptor {

    /**
     * Null unless the current authentication is the CaseTokenInfo variant.
     */
    private fun getTokenInfo() = (manager.current() as? UserAuthentication.CaseTokenInfo)?.value

    override fun intercept(chain: Interceptor.Chain): Response {
        // Token requests themselves are sent without a bearer header
        if (!(AUTH_TOKEN_PATH in chain.request().url().encodedPath())) {
            val builder = chain.request().newBuilder()
            with(manager.clientAuthentication) {
                refreshIfNeeded(this)
                // getTokenInfo is read again after refreshIfNeeded, so a token just stored by
                // setNext is the one that gets sent.
                builder.header("Authorization", "Bearer ${getTokenInfo()?.accessToken}")
            }
            return chain.proceed(builder.build())
        }
        return chain.proceed(chain.request())
    }

    private fun refreshIfNeeded(clientAuthentication: ClientAuthentication) {
        // Only an existing, expired token triggers a refresh; with no token, no request is made.
        getTokenInfo()?.takeIf { it.isExpired }?.run {
            refreshToken(requestTokenBody(this, clientAuthentication))
        }
    }

    private fun requestTokenBody(tokenInfo: TokenInfo, clientAuthentication: ClientAuthentication) = mapOf(
        "grant_type" to "refresh_token",
        "refresh_token" to tokenInfo.refreshToken,
        "client_id" to clientAuthentication.identifier,
        "client_secret" to clientAuthentication.secret
    )

    private fun refreshToken(parameters: Map<String, String>) {
        api.get().refreshToken(parameters).execute()?.let {
            if (it.isSuccessful) setNewToken(it) else handleException(it)
        }
    }

    private fun handleException(response: retrofit2.Response<TokenResponse>) {
        // Uses the error body text when it is present and otherwise builds the exception from the
        // raw response. Errors not related to the refresh token are dropped, and the original
        // request still proceeds.
        val httpValidationException = response.errorBody()?.string()?.let {
            HttpValidationException(response.message(), response.code(), emptyList(), it)
        } ?: response.raw().httpValidationException()
        if (httpValidationException.isRefreshTokenRelated()) {
            crashlyticsLogOrThrowInDebug(RefreshTokenNotReceivedException(httpValidationException))
        }
    }

    private fun setNewToken(response: retrofit2.Response<TokenResponse>) {
        response.body()?.let {
            manager.setNext(it.toTokenInfo().toUserAuthentication())
        }
    }
}
