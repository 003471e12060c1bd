/*
 * OkHttp interceptor that sets the User-Agent header on every outgoing request to the injected
 * UserAgent's string form, replacing any value already there.
 */
package net.welvedor.loudly.services.authentication

import com.dravalor.android.js.mucoclient.http.UserAgent

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor @Inject constructor(private val userAgent: UserAgent) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent.toString()).build())
}
