/*
 * Formats the User-Agent header value that OkHttpAccess sends with every request.
 */
package com.dravalor.android.js.mucoclient.http

data class UserAgent(
    private val appName: String,
    private val version: String,
    private val buildNumber: Int,
    private val system: String,
    private val systemVersion: String
) {
    /**
     * App, 1.2, 42, Android, 9 give App/1.2 (42; Android; 9).
     */
    override fun toString(): String = "$appName/$version " +
        "($buildNumber; $system; $systemVersion)"
}
