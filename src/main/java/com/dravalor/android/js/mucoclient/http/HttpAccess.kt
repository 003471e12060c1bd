/*
 * Declares the JSON-returning HTTP calls, each as a Single<Json>. access covers GET or POST with
 * query and parameters, post takes a FormDataParameters body, and postMultiPart takes explicit
 * FormData parts. Decorators such as DelayHttpAccess and ErrorHttpAccess wrap one implementation
 * in another.
 */
package com.dravalor.android.js.mucoclient.http

import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.Single

import okhttp3.Headers

interface HttpAccess {

    /**
     * Implementations inherit the defaults declared here, because Kotlin does not let overriding
     * functions redeclare default values.
     */
    fun access(
        endpoint: String,
        headers: Headers? = null,
        method: HttpMethod = HttpMethod.GET,
        query: Map<String, String> = emptyMap(),
        params: Map<String, String> = emptyMap()
    ): Single<Json>

    fun post(
        endpoint: String,
        headers: Headers? = null,
        query: Map<String, String> = emptyMap(),
        body: FormDataParameters,
        handler: ((Long, Long) -> Unit)? = null
    ): Single<Json>

    fun postMultiPart(
        endpoint: String,
        headers: Headers? = null,
        query: Map<String, String> = emptyMap(),
        formData: List<FormData>,
        handler: ((Long, Long) -> Unit)? = null
    ): Single<Json>

    /**
     * Inside FormData the nested class String hides kotlin.String, which is why the text types are
     * fully qualified.
     */
    sealed class FormData(val name: kotlin.String) {
        class String(name: kotlin.String, val value: kotlin.String): FormData(name)
        class File(name: kotlin.String, val value: java.io.File): FormData(name)
    }

    companion object {
        /**
         * The overloads pick the subclass by the value's type: text gives FormData.String and a
         * file gives FormData.File.
         */
        fun formData(name: String, value: String): FormData = FormData.String(name, value)
        fun formData(name: String, value: java.io.File): FormData = FormData.File(name, value)
    }
}
