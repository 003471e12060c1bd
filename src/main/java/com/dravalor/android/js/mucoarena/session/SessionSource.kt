/*
 * Immutable snapshot of a session's authentication and optional user data, copied rather than
 * modified by MutableSessionSource.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoclient.authentication.UserAuthentication

data class SessionSource(
    val userAuthentication: UserAuthentication,
    val userInfo: UserInfo? = null,
    val userId: String? = null
) {

    companion object {
        /**
         * Default instance with an empty API-key authentication and no user info or id.
         */
        val `null` = SessionSource(userAuthentication = UserAuthentication.CaseApiKey(""))
    }
}

fun SessionSource.mutable() = MutableSessionSource(this)
