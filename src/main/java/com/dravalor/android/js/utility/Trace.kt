/*
 * A named, endable measurement whose outcome is Success or an Error with a text description.
 */
package com.dravalor.android.js.utility

interface Trace {
    var name: String

    fun end(result: Result = Result.Success)

    sealed class Result {
        object Success : Result()
        class Error(val description: String) : Result()

        companion object {
            fun error(exception: Throwable): Result = Error(description = exception.message ?: "")
        }
    }
}
