/*
 * Holds a shared dialog click listener that ignores every click, for buttons that need a listener
 * but no action.
 */
package net.welvedor.loudly.ui.extensions

import android.content.DialogInterface

object DialogExtension {
    val noOp = object : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {}
    }
}
