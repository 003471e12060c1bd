/*
 * Decorates another HttpAccess with an endpoint policy that can fail calls before they reach it.
 * access asks the policy first: a returned exception becomes a failed Single and the base is never
 * called, while null forwards the call. post and postMultiPart skip the policy entirely.
 */
package com.dravalor.android.js.mucoclient.http

import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.Single

import okhttp3.Headers

class ErrorHttpAccess(
    val base: HttpAccess,
    val policy: (String) -> Exception?
) : HttpAccess {

    override fun access(endpoint: String,
                        headers: Headers?,
                        method: HttpMethod,
                        query: Map<String, String>,
                        parameters: Map<String, String>): Single<Json> {

        // The policy runs when access is called, not on subscription. It is checked once per call,
        // even if the Single is subscribed several times or never.
        policy(endpoint)?.let {
            return Single.error(it)
        }

        return base.access(endpoint, headers, method, query, parameters)
    }

    /**
     * Always forwarded to the base; the policy never sees the endpoints of post calls.
     */
    override fun post(endpoint: String,
                      headers: Headers?,
                      query: Map<String, String>,
                      parameterData: FormDataParameters,
                      handler: ((Long, Long) -> Unit)?): Single<Json> {
        return base.post(endpoint, headers, query, parameterData, handler)
    }

    override fun postMultiPart(endpoint: String,
                               headers: Headers?,
                               query: Map<String, String>,
                               formData: List<HttpAccess.FormData>,
                               handler: ((Long, Long) -> Unit)?): Single<Json> {
        return base.postMultiPart(endpoint, headers, query, formData, handler)
    }
}
