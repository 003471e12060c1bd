/*
 * Stores and reads strings through SecurePreferences using its unencrypted accessors; each set
 * commits synchronously, and a missing key reads back as an empty string.
 */
package net.welvedor.loudly.ui.extensions

import android.content.Context
import com.securepreferences.SecurePreferences

class LoudlySecurePreferences(context: Context)  {

    private val preferences = SecurePreferences(context)

    operator fun set(key: String, value: String) {
        preferences.edit().putUnencryptedString(key, value).commit()
    }

    fun clear() {
        preferences.destroyKeys()
    }

    operator fun get(key: String): String {
        return preferences.getUnencryptedString(key, "")
    }
}
