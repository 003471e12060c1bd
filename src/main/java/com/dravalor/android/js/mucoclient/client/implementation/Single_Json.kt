/*
 * Extensions on RxJava Singles of Json that turn a response body into typed values. Each one works
 * inside map, so a thrown Exception reaches subscribers as an error instead of a value.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder

import io.reactivex.Single

fun <T> Single<Json>.decode(decoder: JsonDecoder<out T>): Single<T> =
        map { it.decode(decoder) }

fun <T> Single<Json>.decodeList(decoder: JsonDecoder<out T>, key: String? = null): Single<List<T>> {
    return map { json ->
        val target = key?.let { json[it] } ?: json
        // Uses json[key] when a key is given and that lookup is non-null, and otherwise the whole
        // object. If there is no array, the Single errors.
        target.jsonArray?.decodeList(decoder) ?: throw Exception("No array in json object")
    }
}

fun Single<Json>.decodeAsSuccess(): Single<Boolean> =
        map {
            // Only presence is checked, so a "success" of false still yields true.
            if (it["success"] == Json.Null) throw Exception("Missing field \"success\" in json object")
            true
        }

fun Single<Json>.decodeAsMessage(): Single<String> =
        map { it["message"].string ?: throw Exception("Missing field \"message\" in json object") }

fun <T> Single<Json>.decodeSearch(decoder: JsonDecoder<out T>): Single<List<T>> {
    return map {
        // Elvis binds tighter than ==, so a missing or zero "results_total" returns an empty list
        // before "results" is read. A total of 5 with no "results" array makes the Single error.
        if (it["results_total"].int ?: 0 == 0) return@map emptyList<T>()
        val jsonArray = it["results"].jsonArray ?: throw Exception("Missing field \"results\" in json object")

        val currentPage = it["current_page"].int
        if (currentPage != null) {
            if (currentPage <= it["pages_total"].int ?: 0) {
                emptyList<T>()
            }
        }
        // Entries for which decoder.fromJson returns null are dropped.
        jsonArray.mapNotNull { json -> decoder.fromJson(json) }
    }
}
