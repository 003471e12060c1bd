/*
 * Wraps another HttpAccess and writes one log line naming the endpoint before it passes each call
 * on unchanged. Because it only wraps, it can sit on top of any other implementation, such as
 * OkHttpAccess.
 */
package com.dravalor.android.js.mucoclient.http

import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.utility.Logger

import io.reactivex.Single

import okhttp3.Headers

class LoggingHttpAccess(private val logger: Logger, private val base: HttpAccess) : HttpAccess {
    override fun access(
        endpoint: String,
        headers: Headers?,
        method: HttpMethod,
        query: Map<String, String>,
        parameters: Map<String, String>
    ): Single<Json> {
        // The line is written when the method is called, not when the returned Single is
        // subscribed. A request that is built but never subscribed is still logged.
        log(endpoint)
        return base.access(endpoint = endpoint, headers = headers, method = method, query = query, params = parameters)
    }

    override fun postMultiPart(
        endpoint: String,
        headers: Headers?,
        query: Map<String, String>,
        formData: List<HttpAccess.FormData>,
        handler: ((Long, Long) -> Unit)?
    ): Single<Json> {
        log(endpoint)
        return base.postMultiPart(endpoint = endpoint, headers = headers, query = query, formData = formData, handler = handler)
    }

    override fun post(
        endpoint: String,
        headers: Headers?,
        query: Map<String, String>,
        parameterData: FormDataParameters,
        handler: ((size: Long, length: Long) -> Unit)?
    ): Single<Json> {
        log(endpoint)
        return base.post(endpoint = endpoint, headers = headers, query = query, body = parameterData, handler = handler)
    }

    private fun log(endpoint: String) {
        logger.log("Started http request to endpoint: $endpoint")
    }
}
