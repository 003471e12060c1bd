/*
 * Error display policy that approves every error it is given.
 */
package net.welvedor.loudly.specification

private class AlwaysAllow : ErrorDisplayPolicy {
    override fun canDisplay(error: Throwable) = true
}
