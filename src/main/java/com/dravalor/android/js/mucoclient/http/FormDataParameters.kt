/*
 * Supplies a request body as parameters, form-data parts and a multipart flag.
 */
package com.dravalor.android.js.mucoclient.http

interface FormDataParameters {
    fun parameters(): Map<String, String>
    fun formData(): List<HttpAccess.FormData>
    val requiresMultipartForm: Boolean
}
