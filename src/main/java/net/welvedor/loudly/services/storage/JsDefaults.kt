package net.welvedor.loudly.services.storage

import android.content.Context
import android.content.SharedPreferences

import com.dravalor.android.js.mucoarena.session.SessionSource

import net.welvedor.internal.interappcom.credentials.modelJson.ModelCtor
import net.welvedor.internal.interappcom.credentials.modelJson.toJson
import net.welvedor.internal.interappcom.credentials.modelJson.toSessionSource
import net.welvedor.internal.interappcom.json.Json
import net.welvedor.loudly.services.interAppCom.asExchangable
import net.welvedor.loudly.services.interAppCom.from

/**
 * Renaming the file or the key loses the stored session.
 */
private const val PREFERENCES_NAME = "net.welvedor.loudly.defaults"
private const val KEY_LAST_USED_SESSION = "lastUsedSession"

/**
 * Values kept across app starts in the app's private preferences.
 */
class JsDefaults(private val preferences: SharedPreferences) {

    /**
     * Stored in the JSON form sister apps exchange credentials in. That form needs the user, so a
     * source without user info or id clears the stored session, as null does.
     */
    var lastUsedSession: SessionSource?
        get() = preferences.getString(KEY_LAST_USED_SESSION, null)
            ?.let { Json.parse(it) }
            ?.toSessionSource(ModelCtor)
            ?.let { SessionSource.from(it) }
        set(value) {
            // A null string removes the key. apply writes in the background.
            preferences.edit()
                .putString(KEY_LAST_USED_SESSION, value?.asExchangable()?.toJson()?.toString())
                .apply()
        }
}

/**
 * Every call wraps the same named file, so all instances share their values.
 */
fun Context.getJsDefaults() = JsDefaults(getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE))
