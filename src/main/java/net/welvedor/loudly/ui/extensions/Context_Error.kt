/*
 * Builds and shows error dialogs from throwables or messages. alert gives a single OK button.
 * errorDialog adds a retry button only when an action is given. showGlobally shows a dialog only
 * for HTTP validation errors, picking a server-unavailable alert or the generic error dialog.
 */
package net.welvedor.loudly.ui.extensions

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravalor.android.js.mucoclient.http.HttpValidationException
import com.dravalor.android.js.mucoclient.http.isServiceUnavailable

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.helpers.displayMessage

fun Context.alert(error: Throwable): Dialog {
    return alert(errorMessage = displayMessage(error))
}

fun Context.alert(
    errorMessage: String,
    title: String = getString(R.string.error_display_title),
    action: DialogInterface.OnClickListener = DialogExtension.noOp
): Dialog {
    return MaterialAlertDialogBuilder(this)
        .setTitle(title)
        .setMessage(errorMessage)
        .setPositiveButton(getString(R.string.modal_display_ok), action)
        .create()
}

fun Context.errorDialog(
    error: Throwable,
    tryAgainText: String = getString(R.string.error_display_tryAgain),
    action: (() -> Unit)?
): Dialog {
    // A null action yields a null pair, so createDialog receives no retry text or callback.
    return createDialog(
        displayMessage(error),
        getString(R.string.error_display_title),
        getString(R.string.modal_display_cancel),
        action?.let { tryAgainText to it }
    )
}

fun Context.errorDialog(
    message: String,
    tryAgainText: String = getString(R.string.error_display_tryAgain),
    action: (() -> Unit)?
): Dialog = createDialog(
    message,
    getString(R.string.error_display_title),
    getString(R.string.modal_display_cancel),
    action?.let { tryAgainText to it }
)

fun Context.showError(
    error: Throwable,
    tryAgainText: String = getString(R.string.error_display_tryAgain),
    action: (() -> Unit)? = null
) {
    // Returns without a dialog when the activity behind this context is being destroyed.
    if (isActivityBeingDestroyed()) {
        return
    }
    val dialog = errorDialog(error, tryAgainText, action)
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()
}

fun Context.showGlobally(error: Throwable) {
    // Checks the error itself and then only its direct cause; any other error, including one with
    // a deeper cause, shows nothing.
    val ex = (error as? HttpValidationException) ?: error.cause as? HttpValidationException
    ex?.let {
        if (ex.isServiceUnavailable)
            showServerUnavailableAlert()
        else showError(error)
    }
}

/**
 * The empty click listener means OK only dismisses the dialog.
 */
private fun Context.showServerUnavailableAlert() =
    alert(
        errorMessage = getString(R.string.server_unavailable_error_message),
        title = getString(R.string.hmm),
        action = DialogInterface.OnClickListener { _, _ -> }
    ).show()
