/*
 * A singleton dialog click listener whose onClick ignores both the click and the button index.
 */
package net.welvedor.loudly.ui.extensions

import android.content.DialogInterface

object DoNothingClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {}
}
