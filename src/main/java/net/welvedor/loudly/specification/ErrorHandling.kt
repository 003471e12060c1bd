/*
 * Turns a thrown error into a set of handling categories and passes them to a shared handler.
 * Checks run in a fixed order. Connection failures give a dialog. An HttpValidationException gives
 * a log entry, plus a dialog unless it is token related. A refresh-token failure, which may sit
 * inside a CompositeException, gives a log entry and a logout. Anything else counts as a crash.
 * handleGlobally sends the categories the caller did not claim to the registered
 * SharedApplicationErrorHandler and hands the claimed ones back. It rethrows the error when no
 * handler is registered.
 */
package net.welvedor.loudly.specification

import com.dravalor.android.js.mucoclient.http.HttpValidationException
import com.dravalor.android.js.mucoclient.http.isRefreshTokenRelated
import com.dravalor.android.js.mucoclient.http.isTokenRelated
import com.dravalor.android.js.mucoclient.http.RefreshTokenNotReceivedException

import io.reactivex.exceptions.CompositeException

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

/**
 * The order decides precedence. A SocketTimeoutException always yields only {DIALOG}, even when
 * wrapped once as a cause. An HTTP validation error wins over a refresh-token failure.
 */
fun errorHandleCategories(error: Throwable): Set<ErrorHandleCategory> {
    if (error.isConnectionRelated())
        return setOf(ErrorHandleCategory.DIALOG)

    val httpCategories = httpRelatedErrorCategory(error)
    return when {
        httpCategories.isNotEmpty()
        -> httpCategories

        error.containsTokenRefreshError()
        -> setOf(
            ErrorHandleCategory.LOG,
            ErrorHandleCategory.LOGOUT
        )

        else
        -> setOf(ErrorHandleCategory.CRASH)
    }
}

/**
 * If the error or its cause is a composite, the result is true when any inner exception indicates
 * a refresh failure. An empty composite gives false, not the fallback. Without a composite, the
 * error itself is checked.
 */
private fun Throwable.containsTokenRefreshError(): Boolean =
        (this as? CompositeException ?: this.cause as? CompositeException)
            ?.exceptions
            ?.any { it.indicatesTokenRefreshError() }
        ?: indicatesTokenRefreshError()

/**
 * Gives false unless the error or its cause is a RefreshTokenNotReceivedException whose error is
 * non-null and refresh-token related.
 */
private fun Throwable.indicatesTokenRefreshError(): Boolean =
        (this as? RefreshTokenNotReceivedException
         ?: this.cause as? RefreshTokenNotReceivedException)
            ?.error
            ?.let { httpError ->
                httpError.isRefreshTokenRelated()
            } ?: false

/**
 * Gives an empty set when neither the error nor its cause is an HttpValidationException, which
 * lets errorHandleCategories move on to later checks.
 */
fun httpRelatedErrorCategory(error: Throwable): Set<ErrorHandleCategory> =
        (error as? HttpValidationException ?: error.cause as? HttpValidationException)
            ?.let { exception ->
                if (exception.isTokenRelated()) {
                    setOf(
                        ErrorHandleCategory.LOG
                    )
                } else {
                    setOf(
                        ErrorHandleCategory.DIALOG,
                        ErrorHandleCategory.LOG
                    )
                }
            }.orEmpty()

/**
 * Generic form of the one-level lookup used above, checking the error and then its direct cause.
 */
inline fun <reified T> Throwable.asSpecific(): T? = this as? T ?: this.cause as? T

inline fun <reified T> Throwable.isSpecific() =
        this is T || this.cause is T

/**
 * Claims no exclusive categories, so every category goes to the shared handler and nothing is
 * returned.
 */
fun handleGlobally(error: Throwable) {
    handleGlobally(error, emptySet())
}

// Hands the non-exclusive categories to the shared handler and returns the exclusive ones to the caller.
fun handleGlobally(error: Throwable, exclusive: Set<ErrorHandleCategory>): Set<ErrorHandleCategory> = SharedApplicationErrorHandler.handler?.let { handler ->
    val categories = errorHandleCategories(error)
    handler.apply(
        categories.subtract(exclusive),
        error
    )
    // Example: categories {DIALOG, LOG} with exclusive {DIALOG} sends {LOG} to the handler and
    // returns {DIALOG}.
    categories.intersect(exclusive)
} ?: throw error

/**
 * Matches the error or its direct cause against timeout, socket, connect, unknown-host and SSL
 * exceptions.
 */
private fun Throwable.isConnectionRelated(): Boolean = this is SocketTimeoutException ||
                                                       this.cause is SocketTimeoutException ||
                                                       this is SocketException ||
                                                       this.cause is SocketException ||
                                                       this is ConnectException ||
                                                       this.cause is ConnectException ||
                                                       this is UnknownHostException ||
                                                       this.cause is UnknownHostException ||
                                                       this is SSLException ||
                                                       this.cause is SSLException
