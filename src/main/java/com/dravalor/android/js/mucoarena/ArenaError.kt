/*
 * Closed set of errors, each carrying an optional message that defaults to null.
 */
package com.dravalor.android.js.mucoarena

sealed class ArenaError(message: String?) : Throwable(message) {
    class WRONG_ARGUMENT(message: String? = null) : ArenaError(message)
    class UNKNOWN(message: String? = null) : ArenaError(message)
}
