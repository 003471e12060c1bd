/*
 * Contract for acting on one error under a set of handling categories.
 */
package net.welvedor.loudly.specification

interface ApplicationErrorHandler {
    fun apply(categories: Set<ErrorHandleCategory>, error: Throwable)
}
