package net.welvedor.internal.interappcom.core

/**
 * Represents the result of processing.
 *
 * If the value was successfully retrieved it is taken in [Success],
 * or contains exception in case of error.
 */
sealed class Result<out T> {

    /** Class that stores processing results */
    class Success<T>(val value: T) : Result<T>()
    /** Class that stores the cause of the error */
    class Failure(val cause: Exception) : Result<Nothing>()

    companion object {
        /**
         * Generates [Result] object from result of processing,
         * storing exceptions if they occur.
         *
         * @param call A function that does processing to retrieve [Result]
         * @return Instance of [Success] if the result value was successfully retrieved,
         * or [Failure] if an exception occurs.
         */
        fun <T> of(call: () -> T): Result<T> {
            // Only Exception is caught, so Errors still propagate to the caller.
            return try {
                Success(call())
            } catch (error: Exception) {
                Failure(error)
            }
        }
    }
}

/**
 * Failures pass through unchanged; a transformer that throws turns a success into a Failure.
 */
fun <T, R> Result<T>.map(transformer: (T) -> R) : Result<R> {
    return when (this) {
        is Result.Success -> Result.of { transformer(this.value) }
        is Result.Failure -> this
    }
}

/**
 * Runs the action only for Failure, and a Success is ignored silently.
 */
fun <T> Result<T>.ifErrorDo(action: (Result.Failure) -> Unit) {
    return when (this) {
        is Result.Success -> Unit
        is Result.Failure -> action(this)
    }
}
