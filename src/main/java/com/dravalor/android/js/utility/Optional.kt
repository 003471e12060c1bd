/*
 * Nullable-value wrapper where Some holds a value and None stands for absence; map and flatMap
 * transform only Some.
 */
package com.dravalor.android.js.utility

sealed class Optional<out T> {
    class Some<out T>(val element: T) : Optional<T>()
    object None : Optional<Nothing>()

    val unwrapped
        get() : T? = when (this) {
            is Some -> element
            None -> null
        }

    inline fun <R> map(mapper: (T) -> R): Optional<R> = when (this) {
        is Some -> mapper(this.element).asOptional()
        None -> None
    }

    inline fun <R> flatMap(mapper: (T) -> Optional<R>): Optional<R> = when (this) {
        is Some -> mapper(this.element)
        None -> None
    }


    companion object {
        fun <T> wrap(value: T?): Optional<T> = if (value != null) Some(value) else None
    }
}


fun <T> T?.asOptional() : Optional<T>  = Optional.wrap(this)

/**
 * Property form of asOptional().
 */
val <T> T?.asOptional: Optional<T> get() = Optional.wrap(this)
