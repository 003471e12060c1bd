/*
 * Extension shortcut that wraps an HttpAccess in an ErrorHttpAccess using the given endpoint
 * policy.
 */
package com.dravalor.android.js.mucoclient.http

fun HttpAccess.error(policy: (String) -> Exception?): ErrorHttpAccess {
    return ErrorHttpAccess(this, policy)
}
