/*
 * Builds OkHttp requests from endpoint, headers, query and body, and parses each answer into Json.
 * A multipart path can report upload progress. post chooses between access and postMultiPart, and
 * all three end in request, which builds the URL and headers, and execute, which runs the call.
 * The two top-level helpers decide where parameters go and build the failure from an error
 * response.
 */
package com.dravalor.android.js.mucoclient.http

import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * The transport behind every client call: endpoints are resolved against baseURL, GET parameters go
 * into the query, POST parameters into a form body, and a non-2xx answer fails with the
 * HttpValidationException read from its body.
 */
class OkHttpAccess(private val baseURL: String, private val userAgent: UserAgent) : HttpAccess {
    private val client = OkHttpClient()

    override fun access(
        endpoint: String,
        headers: Headers?,
        method: HttpMethod,
        query: Map<String, String>,
        params: Map<String, String>
    ): Single<Json> {
        // For GET, query and params are merged into the URL, and on a duplicate key params win.
        // For example, query page=1 with params page=2 sends page=2.
        if (method.refuseRequestBody()) {
            return execute(request(endpoint, headers, query + params).get().build())
        }
        val body = FormBody.Builder().apply { params.forEach { add(it.key, it.value) } }.build()
        return execute(request(endpoint, headers, query).method(method.name, body).build())
    }

    override fun post(
        endpoint: String,
        headers: Headers?,
        query: Map<String, String>,
        body: FormDataParameters,
        handler: ((Long, Long) -> Unit)?
    ): Single<Json> = if (body.requiresMultipartForm) {
        postMultiPart(endpoint, headers, query, body.formData(), handler)
    } else {
        access(endpoint, headers, HttpMethod.POST, query, body.parameters())
    }

    override fun postMultiPart(
        endpoint: String,
        headers: Headers?,
        query: Map<String, String>,
        formData: List<HttpAccess.FormData>,
        handler: ((Long, Long) -> Unit)?
    ): Single<Json> {
        // String entries become plain fields. File entries become file parts named after the file
        // and typed application/octet-stream. The parts keep the order of formData.
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            formData.forEach {
                when (it) {
                    is HttpAccess.FormData.String -> addFormDataPart(it.name, it.value)
                    is HttpAccess.FormData.File -> addFormDataPart(it.name, it.value.name,
                        RequestBody.create(MediaType.parse("application/octet-stream"), it.value))
                }
            }
        }.build()
        // Without a handler the multipart body is sent as built, so no progress is reported.
        val body = handler?.let { CountingRequestBody(multipart, it) } ?: multipart
        return execute(request(endpoint, headers, query).post(body).build())
    }

    private fun request(endpoint: String, headers: Headers?, query: Map<String, String>): Request.Builder {
        // resolve follows URL resolution rules. A base path ending in /api/ with endpoint genres
        // gives /api/genres, while /api without the slash gives /genres. An endpoint that cannot
        // be resolved makes !! throw.
        val url = HttpUrl.get(baseURL).resolve(endpoint)!!.newBuilder()
            .apply { query.forEach { addQueryParameter(it.key, it.value) } }
            .build()
        // headers(it) replaces every header set so far. User-Agent is set after it, so it
        // overrides any User-Agent in the passed headers.
        return Request.Builder().url(url)
            .apply { headers?.let { headers(it) } }
            .header("User-Agent", userAgent.toString())
    }

    // A body that is empty or no JSON object/array gives Json.Null. The callers take the result on
    // the main thread, where they update their views.
    private fun execute(request: Request): Single<Json> = Single.fromCallable {
        // use closes the response on both paths, and the error body is read inside it before the
        // close. The thrown exception reaches subscribers as onError.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw response.httpValidationException()
            response.body()?.string()?.let { Json.Constructor.parse(it) } ?: Json.Null
        }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

internal fun HttpMethod.refuseRequestBody(): Boolean = when (this) {
    HttpMethod.GET -> true
    HttpMethod.POST -> false
}

internal fun Response.httpValidationException(): HttpValidationException {
    // Missing fields fall back: reason to the HTTP status message and description to an empty
    // string. Suggestions that are not strings are dropped, so {"error":"x","suggestions":["a",1]}
    // gives reason x and suggestions [a].
    val json: Json = body()?.string()?.let { Json.Constructor.parse(it) } ?: Json.Null

    return HttpValidationException(
        reason = json.get("error").string ?: message(),
        responseCode = code(),
        suggestions = json.get("suggestions").jsonArray?.mapNotNull { it.string } ?: emptyList(),
        description = json.get("error_description").string ?: ""
    )
}
