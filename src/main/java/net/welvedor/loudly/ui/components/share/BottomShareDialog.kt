/*
 * Puts a ShareView in a bottom sheet. The view is built once in init, and its callbacks are wired
 * so that a button closes the sheet before its action runs. show() makes a new BottomSheetDialog
 * on each call, so dialog and isShowing are null until the first show().
 */
package net.welvedor.loudly.ui.components.share

import android.app.Dialog
import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomShareDialog(private val context: Context, private val model: ShareModel) {
    private val bottomSheetView: View
    private var bottomSheetDialog: Dialog? = null

    val dialog
        get() = bottomSheetDialog
    val isShowing
        get() = bottomSheetDialog?.isShowing

    init {
        bottomSheetView = ShareView(context).apply {
            dismissAndExecute = this@BottomShareDialog::dismissAndExecute
            dismissDialog = { bottomSheetDialog?.dismiss() }
            this.model = this@BottomShareDialog.model
        }
    }

    fun show() {
        bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog?.setContentView(bottomSheetView)
        bottomSheetDialog?.show()
    }

    /**
     * Dismisses the sheet first and then runs the block, so whatever the action opens starts after
     * the sheet has closed.
     */
    private fun dismissAndExecute(block: () -> Unit) {
        bottomSheetDialog?.dismiss()
        block()
    }
}
