/*
 * Creates an indeterminate progress dialog with a message that the user cannot cancel, shown at
 * once unless shouldShow is false; the caller keeps the returned Dialog to dismiss it.
 */
package com.dravalor.android.js.extensions

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context

import com.dravalor.android.js.utility.R

fun Context.showProgress(
    message: String = getString(R.string.progress_message),
    shouldShow: Boolean = true
): Dialog {

    return ProgressDialog(this, R.style.JamProgressDialog).apply {
        setMessage(message)
        isIndeterminate = true
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        if (shouldShow) show()
    }
}

fun Context.showProgress(messageId: Int): Dialog {
    // Resolves the string id and always shows the dialog.
    return showProgress(resources.getString(messageId))
}
