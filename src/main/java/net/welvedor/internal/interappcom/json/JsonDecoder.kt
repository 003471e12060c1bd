/*
 * Builds a T from a possibly null Json; decodeList applies it to each element.
 */
package net.welvedor.internal.interappcom.json

interface JsonDecoder<out T> {
    fun fromJson(json: Json?): T
}
