/*
 * Wraps org.json trees in a sealed Json type so values can be read by chained lookups without null
 * checks or exceptions. wrap turns each raw JSONObject, JSONArray, number, boolean, string, Size
 * or JSONObject.NULL into its Json case and gives null for anything else. Object and Array read
 * through wrap and write back by unwrapping each case. The base class answers every accessor with
 * null, an empty collection or Error, and each case overrides only its own, so
 * json["a"]["b"].string is "x" for {"a":{"b":"x"}} and null once any step is missing.
 */
package com.dravalor.android.js.mucoclient.serialization

import java.util.NoSuchElementException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

sealed class Json {
    /**
     * Mutable view over a JSONObject: get and iteration wrap stored values on demand, and each set
     * overload unwraps into that same JSONObject, so writes are seen by anyone else holding value.
     */
    class Object(var value: JSONObject) : Json(), Iterable<Pair<kotlin.String, Json>> {
        constructor() : this(JSONObject())

        /**
         * Json values are stored through set; any other value goes to JSONObject as it is, null
         * leaving the key out.
         */
        constructor(vararg pairs: Pair<kotlin.String, Any?>) : this(JSONObject()) {
            pairs.forEach { (key, v) -> if (v is Json) set(key, v) else value.put(key, v) }
        }

        /**
         * Entries whose raw values wrap cannot convert are left out, so iteration can yield fewer
         * pairs than the object has keys.
         */
        override fun iterator(): Iterator<Pair<kotlin.String, Json>> = JsonMapIterator(value, value.keys())

        override fun get(key: kotlin.String): Json {
            // A missing key and a value that wrap cannot convert both give Error rather than null,
            // so lookups can keep chaining.
            return if (value.has(key)) Json.wrap(value[key]) ?: Error() else Error()
        }

        operator fun set(key: kotlin.String, v: Json?) {
            // Each case is unwrapped to the raw value JSONObject holds: Null stores
            // JSONObject.NULL, Kotlin null removes the key, and Error matches no branch, which
            // leaves any existing entry unchanged.
            when (v) {
                is Object -> value.put(key, v.value)
                is Array -> value.put(key, v.value)
                is Number -> value.put(key, v.value)
                is Boolean -> value.put(key, v.value)
                is String -> value.put(key, v.value)
                is Json.JsonSize -> value.put(key, v.value)
                Json.Null -> value.put(key, JSONObject.NULL)
                null -> value.remove(key)
                else -> Unit
            }
        }

        /**
         * Built through Array's list constructor, so Error items in the list are not stored.
         */
        operator fun set(key: kotlin.String, v: List<Json>?) {
            if (v == null) value.remove(key)
            else value.put(key, Array(v).value)
        }

        operator fun set(key: kotlin.String, v: kotlin.Number?) {
            if (v == null) value.remove(key)
            else value.put(key, v)
        }

        operator fun set(key: kotlin.String, v: kotlin.Boolean?) {
            if (v == null) value.remove(key)
            else value.put(key, v)
        }

        operator fun set(key: kotlin.String, v: kotlin.String?) {
            if (v == null) value.remove(key)
            else value.put(key, v)
        }

        operator fun set(key: kotlin.String, v: Int?) {
            if (v == null) value.remove(key)
            else value.put(key, v)
        }

        /**
         * The Size is stored as the raw object; get and wrap turn it back into JsonSize.
         */
        operator fun set(key: kotlin.String, v: Size?) {
            if (v == null) value.remove(key)
            else value.put(key, v)
        }

        fun merge(o: Object) {
            // Copies every entry of o that wraps, overwriting keys already present; keys found
            // only in this object are kept.
            o.forEach { set(it.first, it.second) }
        }

        override val jsonObject: Json.Object = this

        /**
         * Filled once by toMap when the primary constructor runs, so it lists only the entries
         * present then; later set or merge calls, and the vararg constructor's body, do not change
         * it.
         */
        override val map: Map<kotlin.String, Json> = toMap()

        /**
         * Looks one wrappable entry ahead: element holds the pair next() will return, and null
         * means the keys are used up.
         */
        private class JsonMapIterator : Iterator<Pair<kotlin.String, Json>> {
            val o: JSONObject
            var iterator: MutableIterator<kotlin.String>
            private var element: Pair<kotlin.String, Json>? = null

            constructor(o: JSONObject, iterator: MutableIterator<kotlin.String>) {
                this.o = o
                this.iterator = iterator

                // Fetched here so hasNext can answer from element alone.
                element = nextValid()
            }

            override fun hasNext(): kotlin.Boolean {
                return element != null
            }

            override fun next(): Pair<kotlin.String, Json> {
                val e = element ?: throw NoSuchElementException()
                // Advances before returning so hasNext already reflects the entry after this one.
                element = nextValid()
                return e
            }

            // Skips entries whose values cannot be wrapped as Json.
            private fun nextValid(): Pair<kotlin.String, Json>? {
                while (iterator.hasNext()) {
                    val k = iterator.next()
                    val e = Json.wrap(o[k])
                    if (e != null) {
                        return Pair(k, e)
                    }
                }

                return null
            }
        }
    }

    class Array(var value: JSONArray) : Json(), Iterable<Json> {
        constructor(l: List<Json>) : this(JSONArray()) {
            l.forEach { add(it) }
        }

        fun add(v: Json) {
            when (v) {
                is Object -> value.put(v.value)
                is Array -> value.put(v.value)
                is Number -> value.put(v.value)
                is Boolean -> value.put(v.value)
                is String -> value.put(v.value)
                Json.Null -> value.put(JSONObject.NULL)
                else -> Unit
            }
        }

        operator fun set(index: Int, v: Json) {
            when (v) {
                is Object -> value.put(index, v.value)
                is Array -> value.put(index, v.value)
                is Number -> value.put(index, v.value)
                is Boolean -> value.put(index, v.value)
                is String -> value.put(index, v.value)
                Json.Null -> value.put(index, JSONObject.NULL)
                else -> Unit
            }
        }

        override val jsonArray: Json.Array = this

        /**
         * Unlike Object.map, this is rebuilt from the array on every read.
         */
        override val list: List<Json>
            get() = toList()

        override fun iterator(): Iterator<Json> {
            return JsonArrayIterator(value, 0)
        }

        override fun get(index: Int): Json {
            // An index at or past length gives Error without reading the array; an element that
            // wrap cannot convert also gives Error.
            return if (index >= value.length()) Error() else Json.wrap(value[index]) ?: Error()
        }

        /**
         * Iteration skips elements that do not wrap and filterNotNull drops null decoder results,
         * so [1, "x"] with a decoder returning null for strings gives [1].
         */
        override fun <T> decodeList(decoder: JsonDecoder<T>): List<T> = toList().map { decoder.fromJson(it) }.filterNotNull()

        /**
         * Never null for an Array; the base version's null marks a value that is not an array.
         */
        override fun <T> decodeNullableList(decoder: JsonDecoder<T>): List<T>? = decodeList(decoder)

        private class JsonArrayIterator : Iterator<Json> {
            val array: JSONArray
            var element: Json? = null
            var index: Int = 0

            constructor(array: JSONArray, index: Int) {
                this.array = array
                this.index = index

                // element is the next wrappable item, and it is null once the array is exhausted.
                element = nextValid()
            }

            override fun hasNext(): kotlin.Boolean {
                return element != null
            }

            override fun next(): Json {
                val e = element ?: throw NoSuchElementException()
                element = nextValid()
                return e
            }

            // Skips elements that cannot be wrapped as Json.
            private fun nextValid(): Json? {
                while (index < array.length()) {
                    val e = Json.wrap(array[index])
                    // Incremented before the check so a skipped element is not read again.
                    index += 1
                    if (e != null) {
                        return e
                    }
                }

                return null
            }

        }
    }

    class Number(var value: kotlin.Number) : Json() {
        override val jsonNumber: Json.Number = this
        /**
         * number, double and int are taken from value when the object is built; assigning value
         * later does not update them.
         */
        override val number: kotlin.Number = value
        override val double: Double = number.toDouble()
        /**
         * Double.toInt truncates toward zero, so a value of 3.7 gives int 3 while double stays
         * 3.7.
         */
        override val int: Int = value.toInt()
    }

    class Boolean(var value: kotlin.Boolean) : Json() {
        override val jsonBoolean: Json.Boolean = this
        override val boolean: kotlin.Boolean = value
    }

    class String(var value: kotlin.String) : Json() {
        override val jsonString: Json.String = this
        override val string: kotlin.String = value
    }

    class JsonSize(var value: Size) : Json() {
        override val size: Size = value
    }

    /**
     * Null stands for an explicit JSON null; Error stands for a missing or unconvertible value and
     * is what failed lookups return.
     */
    object Null : Json()
    class Error : Json()

    /**
     * Defaults for every case; each subclass overrides only the members of its own kind, so asking
     * for the wrong kind yields null or empty instead of throwing.
     */
    open val map: Map<kotlin.String, Json> = emptyMap()
    open val list: List<Json> = emptyList()

    open val jsonObject: Json.Object? = null
    open val jsonArray: Json.Array? = null
    open val jsonNumber: Json.Number? = null
    open val jsonBoolean: Json.Boolean? = null
    open val jsonString: Json.String? = null

    open val size: Size? = null

    open val number: kotlin.Number? = null
    open val double: Double? = null
    open val int: Int? = null

    open val boolean: kotlin.Boolean? = null

    open val string: kotlin.String? = null

    /**
     * Object overrides this for keys and Array overrides the index form; any other pairing yields
     * Error.
     */
    @Suppress("UNUSED_PARAMETER")
    open operator fun get(key: kotlin.String): Json = Error()

    @Suppress("UNUSED_PARAMETER")
    open operator fun get(index: kotlin.Int): Json = Error()

    companion object Constructor {
        // Tries an object first, then an array; text that is neither, such as a bare 42, gives
        // null. Only JSONException is caught.
        fun parse(string: kotlin.String): Json? {
            return try {
                Json.wrap(JSONObject(string))
            } catch (e: JSONException) {
                try {
                    Json.wrap(JSONArray(string))
                } catch (e: JSONException) {
                    null
                }
            }
        }

        @Suppress("UNUSED_PARAMETER")
        fun <T> encode(t: T, encoder: JsonEncoder<T>): Json {
            return encoder.toJson(t)
        }

        fun <T> encodeList(list: List<T>, encoder: JsonEncoder<T>): Array {
            // Items go through Array's list constructor, so any the encoder maps to Error are
            // dropped and the result can be shorter than list.
            return Array(list.map(encoder::toJson))
        }

        // Kotlin null and any unlisted type give null, which callers turn into Error or skip.
        fun wrap(any: Any?): Json? {
            return when (any) {
                is JSONObject -> Object(any)
                is JSONArray -> Array(any)
                is kotlin.Number -> Number(any)
                is kotlin.Boolean -> Boolean(any)
                is kotlin.String -> String(any)
                is Size -> JsonSize(any)
                // Matched by equality rather than type, so the JSONObject.NULL sentinel becomes
                // the Null singleton.
                JSONObject.NULL -> Null
                else -> null
            }
        }
    }

    /**
     * Any exception the decoder throws reaches the caller; nothing is caught here.
     */
    fun<T> decode(decoder: JsonDecoder<T>): T = decoder.fromJson(this)

    open fun<T> decodeList(decoder: JsonDecoder<T>): List<T> = emptyList()

    /**
     * Null unless overridden, which only Array does.
     */
    open fun<T> decodeNullableList(decoder: JsonDecoder<T>): List<T>? = null
}
