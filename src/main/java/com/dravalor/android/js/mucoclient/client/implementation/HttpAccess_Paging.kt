package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.http.HttpAccess
import com.dravalor.android.js.mucoclient.http.HttpMethod
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import io.reactivex.Single

/**
 * Used to handle page access. Produces a function, which if passed an offset, makes page requests starting from
 * that offset. [startPage] is added to the offset; if the result is greater than 0, the following page number
 * is appended to [endpoint] as a path segment.
 *
 * @param endpoint endpoint to make requests from
 * @param startPage page to start from
 * @param method http method to make requests with
 * @param parameters request parameters
 * @param query query parameters
 * @param transformer decodes the requests
 * @param resultKey optional key to access requested data. Not needed for all api endpoints
 */
fun <T> HttpAccess.pageAccess(
        endpoint: String,
        startPage: Int = 0,
        method: HttpMethod = HttpMethod.GET,
        parameters: Map<String, String> = emptyMap(),
        query: Map<String, String> = emptyMap(),
        transformer: JsonDecoder<T>,
        resultKey: String? = null
): (offset: Int) -> Single<List<T>> = {
    val page = it + startPage
    this.access(
            when {
                // The combined page is zero-based, but a path segment is appended as page + 1, so
                // zero maps to the bare endpoint. Example: offset 1 with startingPage 0 requests
                // "endpoint/2"; a negative result also uses the bare endpoint.
                page > 0 -> "$endpoint/${page + 1}"
                else -> endpoint
            },
            method = method,
            params = parameters,
            query = query
    ).decodeList(transformer, resultKey)
}

/**
 * This version is used for search access. This differs from the default [pageAccess] version by using POST and
 * passing the page number in the [queryParameters] as opposed to as a path segment. If [queryParameters] contain a `page` key,
 * it is overridden for offsets greater than 0.
 */
fun <T> HttpAccess.searchPageAccess(
        endpoint: String,
        queryParameters: Map<String, String> = emptyMap(),
        transformer: JsonDecoder<T>
): (offset: Int) -> Single<List<T>> = { it ->
    this.access(
            endpoint,
            method = HttpMethod.POST,
            params =
            with(queryParameters.toMutableMap()) {
                // Offset 0 leaves the parameters unchanged, so any caller-supplied "page" value is
                // kept only for that first request.
                if (it > 0)
                    // The one-based page number replaces any existing "page" entry. Example:
                    // offset 2 sends page=3. The copy made by toMutableMap keeps the caller's map
                    // unchanged.
                    put("page", (it + 1).toString())
                this
            }
    ).decodeSearch(transformer)
}
