package net.welvedor.loudly.network

/**
 * A simple network resource wrapper.
 *
 * @param T the resource data type.
 */
sealed class Resource<T> {
    /**
     * A fresh instance per state, since it carries no data and keeps the type parameter.
     */
    class Loading<T> : Resource<T>()
    data class Success<T>(val data: T) : Resource<T>()
    data class Failure<T>(val throwable: Throwable) : Resource<T>()
}
