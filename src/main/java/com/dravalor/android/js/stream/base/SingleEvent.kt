/*
 * One delivered result: a list of elements, an error, or completion.
 */
package com.dravalor.android.js.stream.base

sealed class SingleEvent<out E> {
    class Success<out E>(val result: List<E>) : SingleEvent<E>()
    class Error<out E>(val error: Throwable) : SingleEvent<E>()
    class Completed<out E> : SingleEvent<E>()
}
