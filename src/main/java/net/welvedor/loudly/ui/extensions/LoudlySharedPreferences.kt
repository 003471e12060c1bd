/*
 * Reads and writes Boolean, String and Int values in one private SharedPreferences file, and the
 * reified type argument picks the matching typed accessor.
 */
package net.welvedor.loudly.ui.extensions

import android.content.Context

class LoudlySharedPreferences constructor (val context: Context) {

    val preferencesName = "net.welvedor.loudly"

    /**
     * Type must be exactly Boolean, String or Int; any other type, such as Long, throws
     * RuntimeException before anything is written. Writes use apply, which is asynchronous.
     */
    inline fun <reified Type> put(key: String, value: Type) {
        val preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        when (Type::class) {
            Boolean::class -> preferences.edit().putBoolean(key, value as Boolean).apply()
            String::class -> preferences.edit().putString(key, value as String).apply()
            Int::class -> preferences.edit().putInt(key, value as Int).apply()
            else -> {
                throw RuntimeException("Unrecognized type ${Type::class}")
            }
        }
    }

    /**
     * A missing key returns false, an empty string or 0, so use contains to tell a stored default
     * from an absent key.
     */
    inline operator fun <reified Type : Any> get(key: String): Type {
        val preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        val result: Any = when (Type::class) {
            Boolean::class -> preferences.getBoolean(key, false)
            String::class -> preferences.getString(key, "")
            Int::class -> preferences.getInt(key, 0)
            else -> {
                throw RuntimeException("Unrecognized type ${Type::class}")
            }
        }
        @Suppress("UNCHECKED_CAST")
        return result as Type
    }

    fun contains(key: String): Boolean {
        return context.sharedPreferencesContain(preferencesName, key)
    }
}
