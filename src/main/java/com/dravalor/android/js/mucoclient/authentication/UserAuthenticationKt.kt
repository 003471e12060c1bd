/*
 * Wrap a TokenInfo, or any UserAuthentication, into the client's authentication types.
 */
package com.dravalor.android.js.mucoclient.authentication

fun TokenInfo.toUserAuthentication(): UserAuthentication = UserAuthentication.CaseTokenInfo(this)
@Suppress("unused")
fun UserAuthentication.mutable(): MutableUserAuthentication =
    MutableUserAuthentication(this)
