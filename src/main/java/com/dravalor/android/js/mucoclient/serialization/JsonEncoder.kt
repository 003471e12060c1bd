/*
 * Converts a T to a Json value for Json.encode and encodeList.
 */
package com.dravalor.android.js.mucoclient.serialization

interface JsonEncoder<T> {
    fun toJson(t: T): Json
}
