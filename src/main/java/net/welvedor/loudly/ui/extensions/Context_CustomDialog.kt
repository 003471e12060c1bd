package net.welvedor.loudly.ui.extensions

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.LayoutRes

import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun Context.customDialog(
    @LayoutRes layoutResource: Int,
    customization: (view: View, dialog: Dialog) -> Unit
): Dialog {

    val builder = MaterialAlertDialogBuilder(this)

    // Inflated without a parent because the dialog supplies its own container; layout params of
    // the root are therefore ignored.
    val view = LayoutInflater.from(this).inflate(layoutResource, null)

    builder.setView(view)
    val dialog = builder.create()

    // Customization runs after create so the callback can wire buttons to dismiss the dialog.
    customization(view, dialog)

    // Set after customization, so a callback cannot turn off outside-touch cancelling.
    dialog.setCanceledOnTouchOutside(true)

    return dialog
}
