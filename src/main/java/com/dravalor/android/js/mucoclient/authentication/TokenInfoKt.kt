/*
 * Gives the milliseconds from now until the date, zero or negative once it has passed.
 */
package com.dravalor.android.js.mucoclient.authentication

import java.util.Date

internal fun Date.timeIntervalSinceNow(): Long {
    return this.time - Date().time
}
