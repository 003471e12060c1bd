/*
 * Small helpers over private SharedPreferences files addressed by name. The put and get functions
 * are inline with a reified type so they can branch on Int, String or Boolean at runtime. Any
 * other type throws RuntimeException.
 */
package net.welvedor.loudly.ui.extensions

import android.content.Context

/**
 * Every access builds a new LoudlySharedPreferences wrapper.
 */
val Context.sharedPreferences: LoudlySharedPreferences
    get() = LoudlySharedPreferences(this)

fun Context.sharedPreferencesContain(preferencesName: String, key: String): Boolean {
    return getSharedPreferences(preferencesName,  Context.MODE_PRIVATE).contains(key)
}

inline fun <reified Type : Any> Context.putInSharedPreferences(preferencesName: String, key: String, value: Type?) {
    val sharedPref = getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    when (Type::class) {
        Int::class ->     { sharedPref.edit().putInt(key, value as Int).apply() }
        String::class ->  { sharedPref.edit().putString(key, value as String?).apply() }
        Boolean::class -> { sharedPref.edit().putBoolean(key, value as Boolean).apply() }
        else ->           { throw RuntimeException("Unrecognized type ${Type::class}") }
    }
}

inline fun <reified Type : Any> Context.getFromSharedPreferences(preferencesName: String, key: String): Type? {
    val sharedPref = getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    return when (Type::class) {
        // Missing keys yield the defaults 0, "" or false, so getFromSharedPreferences<Int>("p",
        // "k") returns 0 whether k holds 0 or is absent. Use sharedPreferencesContain to tell the
        // two apart.
        Int::class ->     { sharedPref.getInt(key, 0) }
        String::class ->  { sharedPref.getString(key, "")}
        Boolean::class -> { sharedPref.getBoolean(key, false) }
        else ->           { throw RuntimeException("Unrecognized type ${Type::class}") }
    } as? Type
}
