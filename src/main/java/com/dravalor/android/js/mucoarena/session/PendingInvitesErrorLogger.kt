/*
 * Error consumer that prints each received throwable's stack trace and does nothing else.
 */
package com.dravalor.android.js.mucoarena.session

import io.reactivex.functions.Consumer

internal object PendingInvitesErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
