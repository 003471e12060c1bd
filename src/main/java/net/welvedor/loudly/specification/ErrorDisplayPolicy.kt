/*
 * Contract deciding, for each error, whether it may be shown to the user.
 */
package net.welvedor.loudly.specification

interface ErrorDisplayPolicy {
    fun canDisplay(error: Throwable): Boolean
}
