/*
 * Wraps an Int millisecond count as an inline value class, with ZERO for no duration.
 */
package com.dravalor.android.js.mucoclient.models

@JvmInline
value class DurationMilliseconds(val value: Int) {
    companion object {
        val ZERO = DurationMilliseconds(0)
    }

}
