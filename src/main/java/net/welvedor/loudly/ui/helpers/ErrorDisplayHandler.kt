/*
 * Singleton error sink: showError hands each error to action, which does nothing until a caller
 * assigns one.
 */
package net.welvedor.loudly.ui.helpers

import com.dravalor.android.js.helpers.ErrorHandler

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ErrorDisplayHandler @Inject constructor(): ErrorHandler {

    var action : (Throwable) -> Unit = {}

    override fun showError(error: Throwable) {
        action(error)
    }
}
