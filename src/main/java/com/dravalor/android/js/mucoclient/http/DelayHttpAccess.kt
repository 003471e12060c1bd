/*
 * Decorates another HttpAccess by forwarding each call with the same arguments. It delays the
 * success of the returned Single by delayInMilliSeconds, on RxJava's default computation
 * scheduler. The request itself is not changed; only the moment the caller sees the result moves.
 */
package com.dravalor.android.js.mucoclient.http

import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import okhttp3.Headers

/**
 * delayInMilliSeconds is a var read each time a method is called. A new value therefore affects
 * only Singles created afterwards, not ones already returned.
 */
class DelayHttpAccess(val base: HttpAccess, var delayInMilliSeconds: Long) : HttpAccess {

    override fun access(endpoint: String,
                        headers: Headers?,
                        method: HttpMethod,
                        query: Map<String, String>,
                        parameters: Map<String, String>): Single<Json> {
        return base
            .access(endpoint, headers, method, query, parameters)
            .delay(delayInMilliSeconds, TimeUnit.MILLISECONDS)
    }

    /**
     * The progress handler goes to the base unchanged, so progress is reported as bytes are sent.
     * Only the final Json is held back.
     */
    override fun postMultiPart(endpoint: String,
                               headers: Headers?,
                               query: Map<String, String>,
                               formData: List<HttpAccess.FormData>,
                               handler: ((Long, Long) -> Unit)?): Single<Json> {
        return base
            .postMultiPart(endpoint, headers, query, formData, handler)
            .delay(delayInMilliSeconds, TimeUnit.MILLISECONDS)
    }

    override fun post(endpoint: String,
                      headers: Headers?,
                      query: Map<String, String>,
                      parameterData: FormDataParameters,
                      handler: ((Long, Long) -> Unit)?): Single<Json> {
        return base
            .post(endpoint, headers, query, parameterData, handler)
            .delay(delayInMilliSeconds, TimeUnit.MILLISECONDS)
    }
}
