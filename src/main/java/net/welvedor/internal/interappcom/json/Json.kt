package net.welvedor.internal.interappcom.json

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * This class provides a type-safe wrapper around Androids very typingly-unsafe [JSONObject]
 */
sealed class Json {
    /**
     * Represents [JSONObject.NULL].
     */
    object Null : Json()

    class Boolean(var value: kotlin.Boolean) : Json() {
        override val boolean: kotlin.Boolean? = value
        override val jsonBoolean: Boolean? = this

        override fun toString(): kotlin.String = value.toString()
    }

    class String(var value: kotlin.String) : Json() {
        override val string: kotlin.String? = value
        override val jsonString: String? = this
    }

    class Array(var value: JSONArray) : Json(), Iterable<Json> {
        override val jsonArray: Array? = this

        /**
         * Out-of-range or unwrappable elements give Error instead of throwing; negative indexes go
         * on to JSONArray.get.
         */
        override fun get(index: Int): Json =
            if (index >= value.length()) {
                Error()
            } else {
                wrap(value.get(index)) ?: Error()
            }

        override fun <T> decodeList(decoder: JsonDecoder<out T>): List<T> {
            // Uses the iterator, so elements that wrap returns null for are skipped before
            // decoding.
            return toList().map { json -> decoder.fromJson(json) }
        }

        override fun iterator(): Iterator<Json> {
            return JsonArrayIterator(value, 0)
        }

        override fun toString(): kotlin.String = value.toString()

        /**
         * Builds the backing JSONArray by appending each element in list order.
         */
        constructor(list: List<Json>) : this(JSONArray()) {
            list.forEach { json -> add(json) }
        }

        /**
         * Error values are dropped silently, so the array can end up shorter than the input list.
         */
        fun add(value: Json) {
            when (value) {
                is Json.Object -> this.value.put(value.value)
                is Json.Array -> this.value.put(value.value)
                is Json.Number -> this.value.put(value.value)
                is Json.Boolean -> this.value.put(value.value)
                is Json.String -> this.value.put(value.value)
                Json.Null -> this.value.put(JSONObject.NULL)
                else -> {}
            }
        }

        /**
         * Looks one element ahead so hasNext can answer without touching the array; unwrappable
         * entries are skipped.
         */
        private class JsonArrayIterator(val array: JSONArray, var index: Int): Iterator<Json> {
            var element: Json? = null

            init {
                // Prefetching here makes hasNext correct before the first call to next.
                element = nextValid()
            }

            private fun nextValid(): Json? {
                while (index < array.length()) {
                    val next = wrap(array.get(index))
                    index += 1

                    if (next != null) {
                        return next
                    }
                }

                return null
            }

            override fun hasNext(): kotlin.Boolean = element != null
            override fun next(): Json {
                val next = element ?: throw NoSuchElementException()
                element = nextValid()
                return next
            }
        }
    }

    class Object(var value: JSONObject) : Json(), Iterable<Pair<kotlin.String, Json>> {
        override val jsonObject: Object? = this
        /**
         * Computed once at construction, so later calls to set do not show up in map.
         */
        override val map: kotlin.collections.Map<kotlin.String, Json>? = toMap()

        /**
         * A missing key or an unwrappable value gives Error, never null.
         */
        override fun get(key: kotlin.String): Json =
            if (!value.has(key)) {
                Error()
            } else {
                wrap(value.get(key)) ?: Error()
            }

        /**
         * A null value removes the key; Error values leave the object unchanged.
         */
        fun set(key: kotlin.String, value: Json?) {
            when (value) {
                null -> this.value.remove(key)
                is Json.Object -> this.value.put(key, value.value)
                is Json.Array -> this.value.put(key, value.value)
                is Json.Number -> this.value.put(key, value.value)
                is Json.Boolean -> this.value.put(key, value.value)
                is Json.String -> this.value.put(key, value.value)
                Json.Null -> this.value.put(key, JSONObject.NULL)
                else -> {}
            }
        }

        /**
         * The list is copied into a fresh JSONArray, so later changes to the list are not
         * reflected.
         */
        fun set(key: kotlin.String, value: List<Json>?) {
            if (value == null) {
                this.value.remove(key)
            } else {
                this.value.put(key, Array(value).value)
            }
        }

        fun set(key: kotlin.String, value: kotlin.Number?) {
            when (value) {
                null -> this.value.remove(key)
                else -> this.value.put(key, value)
            }
        }

        fun set(key: kotlin.String, value: kotlin.Boolean?) {
            when (value) {
                null -> this.value.remove(key)
                else -> this.value.put(key, value)
            }
        }

        fun set(key: kotlin.String, value: kotlin.String?) {
            when (value) {
                null -> this.value.remove(key)
                else -> this.value.put(key, value)
            }
        }

        fun set(key: kotlin.String, value: Int?) {
            when (value) {
                null -> this.value.remove(key)
                else -> this.value.put(key, value)
            }
        }

        override fun iterator(): Iterator<kotlin.Pair<kotlin.String, Json>> {
            return JsonMapIterator(value, value.keys())
        }

        override fun toString(): kotlin.String = value.toString()

        constructor() : this(value = JSONObject())

        /**
         * Same look-ahead scheme as JsonArrayIterator, skipping keys whose values cannot be
         * wrapped.
         */
        private class JsonMapIterator(val o: JSONObject, var iterator: Iterator<kotlin.String>) : Iterator<Pair<kotlin.String, Json>> {
            private var element: Pair<kotlin.String, Json>? = null

            init {
                element = nextValid()
            }

            private fun nextValid(): Pair<kotlin.String, Json>? {
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    val json = wrap(o.get(next))

                    if (json != null) {
                        return next to json
                    }
                }
                return null
            }

            override fun hasNext(): kotlin.Boolean = element != null
            override fun next(): Pair<kotlin.String, Json> {
                val next = element ?: throw NoSuchElementException()
                element = nextValid()
                return next
            }
        }
    }

    class Number(var value: kotlin.Number) : Json() {
        override val number: kotlin.Number? = value
        /**
         * Conversions are fixed at construction; for example 3.7 gives int 3 through toInt
         * truncation.
         */
        override val double: kotlin.Double? = value.toDouble()
        override val int: Int? = value.toInt()
        override val jsonNumber: Json.Number? = this

        override fun toString(): kotlin.String = value.toString()
    }

    /**
     * Returned by get for absent or unusable entries, so chained lookups such as
     * json.get("a").get(0) never throw.
     */
    class Error : Json()


    /**
     * Extracts a [net.welvedor.internal.interappcom.json.Json.Object] out of  the underlying
     * JSON, if the underlying data exists and is a [net.welvedor.internal.interappcom.json.Json.Object].
     * Otherwise returns null.
     */
    open val jsonObject: Object? = null
    /**
     * The base type reports an empty map, not null; only Object overrides it with its contents.
     */
    open val map: kotlin.collections.Map<kotlin.String, Json>? = emptyMap()

    /**
     * Defaults return Error so that get on a non-container stays chainable.
     */
    open fun get(key: kotlin.String): Json = Error()
    open fun get(index: Int): Json = Error()
    /**
     * Non-arrays decode to an empty list rather than null.
     */
    open fun <T> decodeList(decoder: JsonDecoder<out T>): List<T>? = emptyList()

    open val jsonArray: Array? = null

    /**
     * Extracts a [net.welvedor.internal.interappcom.json.Json.Number] out of  the underlying
     * JSON, if the underlying data exists and is a [net.welvedor.internal.interappcom.json.Json.Number].
     * Otherwise returns null.
     */
    open val jsonNumber: Number? = null

    /**
     * Extracts a generic Number out of the underlying JSON, if the underlying data exists and is a
     * [net.welvedor.internal.interappcom.json.Json.Number]. Otherwise returns null.
     */
    open val number: kotlin.Number? = null

    /**
     * Extracts a [kotlin.Double] out of the underlying JSON.
     *
     * @return the [kotlin.Double] contained in the underlying JSON, if the underlying JSON exists
     * and if a [kotlin.Double] can be extracted from it directly with [kotlin.Number.toDouble].
     * Otherwise returns null.
     */
    open val double: kotlin.Double? = null

    /**
     * Extracts an [kotlin.Int] out of the underlying JSON.
     *
     * @return the [kotlin.Int] contained in the underlying JSON, if the underlying JSON exists and
     * exists and if an [kotlin.Int] can be extracted with [kotlin.Number.toInt].  Otherwise
     * returns null.
     */
    open val int: Int? = null

    /**
     * @return the generic Boolean underlying JSON, if it exists and is a [kotlin.Boolean].  Otherwise
     * returns null.
     */
    open val jsonBoolean: Boolean? = null

    /**
     * Extracts a generic [kotlin.Boolean] out of the underlying JSON, if an underlying JSON exists
     * and can be extracted as a [kotlin.Boolean].
     */
    open val boolean: kotlin.Boolean? = null

    /**
     * @return the underlying Json String, if it exists and is a [kotlin.String].  Otherwise
     * returns null.
     */
    open val jsonString: String? = null

    /**
     * @return the underlying Json exists and can be extracted as a [kotlin.String].  Otherwise
     * returns null.
     */
    open val string: kotlin.String? = null

    /**
     * Named Constructor, so Json.wrap and Json.parse are called through this companion.
     */
    companion object Constructor {
        /**
         * Returns null for values outside the JSON types listed, such as an arbitrary object.
         */
        fun wrap(any: Any?): Json? = when (any) {
            is JSONObject -> Object(any)
            is JSONArray -> Array(any)
            is kotlin.Number -> Number(any)
            is kotlin.Boolean -> Boolean(any)
            is kotlin.String -> String(any)
            // Checked after the type branches; JSONObject.NULL matches none of them and reaches
            // this equality test.
            JSONObject.NULL -> Null
            else -> null
        }

        /**
         * An object is tried first and an array second; a bare scalar such as "5" parses as
         * neither and yields null.
         */
        fun parse(string: kotlin.String): Json? = try {
            wrap(JSONObject(string))
        } catch (ignored: JSONException) {
            try {
                wrap(JSONArray(string))
            } catch (ignored: JSONException) {
                null
            }
        }
    }
}
