/*
 * Mutable holder for a user's id, name and profile image strings.
 */
package com.dravalor.android.js.helpers

data class SessionInfoHolder(
    var userId: String = "",
    var userName: String = "",
    var profileImage: String = ""
)
