/*
 * Forwards an error to the context's showError, returning null when detached.
 */
package net.welvedor.loudly.ui.extensions

import androidx.fragment.app.Fragment

fun Fragment.showError(error: Throwable) = context?.showError(error)
