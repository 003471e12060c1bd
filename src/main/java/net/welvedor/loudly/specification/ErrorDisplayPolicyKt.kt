/*
 * Shares one debouncing policy that allows at most one error per minute, and shows an error
 * globally only when the given policy approves it.
 */
@file:JvmName("ErrorDisplayPolicyKt")

package net.welvedor.loudly.specification

import java.util.concurrent.TimeUnit

import net.welvedor.loudly.ui.MainActivity
import net.welvedor.loudly.ui.extensions.showGlobally

val errorDisplayPolicy: ErrorDisplayPolicy = Debounce(TimeUnit.MINUTES, 1L)

fun MainActivity.showIfAllowed(error: Throwable, policy: ErrorDisplayPolicy) : Unit {
    if (policy.canDisplay(error).not()) return
    else showGlobally(error)
}
