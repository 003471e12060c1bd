/*
 * Converts a Json value to a T for Json.decode and decodeList.
 */
package com.dravalor.android.js.mucoclient.serialization

interface JsonDecoder<out T> {
    fun fromJson(json: Json): T
}
