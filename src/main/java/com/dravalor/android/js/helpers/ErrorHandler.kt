/*
 * Single entry point for handing a Throwable over to be shown.
 */
package com.dravalor.android.js.helpers

interface ErrorHandler {
    fun showError(error: Throwable)
}
