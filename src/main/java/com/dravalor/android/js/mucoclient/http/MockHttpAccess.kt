/*
 * Stands in for the network with fixed answers chosen by endpoint alone. Headers, method, query,
 * form data and the progress handler are all ignored, and each call returns a Single that already
 * holds its value.
 */
package com.dravalor.android.js.mucoclient.http

import com.dravalor.android.js.mucoclient.models.Genre
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.Single

import okhttp3.Headers

class MockHttpAccess : HttpAccess {

    override fun access(
        endpoint: String,
        headers: Headers?,
        method: HttpMethod,
        query: Map<String, String>,
        parameters: Map<String, String>
    ): Single<Json> {
        return Single.just(jsonFor(endpoint));
    }

    override fun postMultiPart(
        endpoint: String,
        headers: Headers?,
        query: Map<String, String>,
        formData: List<HttpAccess.FormData>,
        handler: ((Long, Long) -> Unit)?
    ): Single<Json> {
        return Single.just(jsonFor(endpoint))
    }

    override fun post(
        endpoint: String,
        headers: Headers?,
        query: Map<String, String>,
        parameterData: FormDataParameters,
        handler: ((size: Long, length: Long) -> Unit)?
    ): Single<Json> {
        return Single.just(jsonFor(endpoint))
    }

    /**
     * Only the exact endpoint "genres" has data: the three fixed genres, encoded with Genre.json.
     * Any other endpoint, including "genres/1", gives Json.Null.
     */
    private fun jsonFor(endpoint: String): Json = when (endpoint) {
        "genres" -> Json.Constructor.encodeList(genres(), Genre.json)
        else -> Json.Null
    }

    private fun genres(): List<Genre> {
        return listOf(Genre(1, "genre 1"), Genre(2, "genre 2"), Genre(3, "genre 3"))
    }
}
