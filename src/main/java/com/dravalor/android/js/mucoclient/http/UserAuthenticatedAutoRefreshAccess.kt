/*
 * Sends every request through base only after base.refreshIfNeeded has checked the shared
 * MutableUserAuthentication, and chains with flatMap so that the credentials from that step are
 * the ones attached. Token credentials become a Bearer Authorization header, and API-key
 * credentials become an "apikey" query entry. The caller's headers and query are then merged on
 * top. The auth extension wraps an OAuthHttpAccess in this class.
 */
package com.dravalor.android.js.mucoclient.http

import com.dravalor.android.js.mucoclient.authentication.MutableUserAuthentication
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication

import okhttp3.Headers

fun OAuthHttpAccess.auth(userAuthentication: MutableUserAuthentication) =
    UserAuthenticatedAutoRefreshAccess(this, userAuthentication)

class UserAuthenticatedAutoRefreshAccess(
    val base: OAuthHttpAccess,
    val userAuthentication: MutableUserAuthentication
) : HttpAccess {
    fun UserAuthentication.query(): Map<String, String> = when (this) {
        is UserAuthentication.CaseTokenInfo -> mutableMapOf()
        is UserAuthentication.CaseApiKey -> mutableMapOf("apikey" to value)
    }

    fun UserAuthentication.header(): Headers = when (this) {
        is UserAuthentication.CaseTokenInfo -> Headers.Builder()
            .add("Authorization", "Bearer ${value.accessToken}").build()
        is UserAuthentication.CaseApiKey -> Headers.Builder().build()
    }

    // The header and query are built from the value that refreshIfNeeded yields, so a refreshed
    // access token is used at once.
    override fun access(
        endpoint: String,
        headers: Headers?,
        method: HttpMethod,
        query: Map<String, String>,
        params: Map<String, String>
    ) = base.refreshIfNeeded(userAuthentication).flatMap {
        base.access(
            endpoint,
            it.header().append(headers),
            method,
            it.query().append(query),
            params
        )
    }

    override fun postMultiPart(
        endpoint: String,
        headers: Headers?,
        query: Map<String, String>,
        formData: List<HttpAccess.FormData>,
        handler: ((Long, Long) -> Unit)?
    ) = base.refreshIfNeeded(userAuthentication).flatMap {
        base.postMultiPart(
            endpoint,
            it.header().append(headers),
            it.query().append(query),
            formData,
            handler
        )
    }

    override fun post(
        endpoint: String,
        headers: Headers?,
        query: Map<String, String>,
        body: FormDataParameters,
        handler: ((Long, Long) -> Unit)?
    ) = base.refreshIfNeeded(userAuthentication).flatMap {
        base.post(
            endpoint,
            it.header().append(headers),
            it.query().append(query),
            body,
            handler
        )
    }
}

/**
 * Only the first value for each name in other is added, and add appends rather than replaces, so a
 * caller's Authorization header sits beside the Bearer one.
 */
private fun Headers.append(other: Headers?) = newBuilder().apply {
    other?.toMultimap()?.forEach {
        add(it.key, it.value.first())
    }
}.build()

/**
 * With plus, caller entries win: a caller "apikey" replaces the stored key. A null other leaves
 * the map unchanged.
 */
private fun Map<String, String>.append(other: Map<String, String>?) =
    other?.let { plus(other) } ?: this
