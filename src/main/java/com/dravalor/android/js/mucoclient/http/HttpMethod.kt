/*
 * HTTP verbs for access; GET is its default.
 */
package com.dravalor.android.js.mucoclient.http

enum class HttpMethod
{
    GET,
    POST
}
