/*
 * Reads an Int, Boolean or String from the activity's private preferences, choosing the getter by
 * the reified type.
 */
package net.welvedor.loudly.ui.extensions

import android.app.Activity
import android.content.Context

inline fun <reified Type : Any> Activity?.getFromSharedPreferences(key: String): Type {

    val sharedPreferences = this?.getPreferences(Context.MODE_PRIVATE)

    // A null activity makes every getter return null, so the fallback when supplies the same
    // defaults the getters use; any other type throws in either branch.
    val result: Any = when (Type::class) {
        Int::class -> sharedPreferences?.getInt(key, 0)
        Boolean::class -> sharedPreferences?.getBoolean(key, false)
        String::class -> sharedPreferences?.getString(key, "")
        else -> {
            throw RuntimeException("Unrecognized type ${Type::class}")
        }
    } ?: when (Type::class) {
        Int::class -> 0
        Boolean::class -> false
        String::class -> ""
        else -> {
            throw RuntimeException("Unrecognized type ${Type::class}")
        }
    }

    return result as Type
}
