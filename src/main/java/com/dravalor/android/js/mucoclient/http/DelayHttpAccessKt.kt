/*
 * Extension shortcut that wraps any HttpAccess in a DelayHttpAccess with the given delay.
 */
package com.dravalor.android.js.mucoclient.http

fun HttpAccess.delay(milliSeconds: Long): DelayHttpAccess {
    return DelayHttpAccess(this, milliSeconds)
}
