/*
 * Binds a settings row whose title text can be copied. The row shows the cell's title, and tapping
 * its button puts that title on the system clipboard as plain text, then confirms with a short
 * toast.
 */
package net.welvedor.loudly.ui.components.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.settings.model.BaseSettingsItem

class SettingsTextCopyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), SettingsMinimalViewHolder {

    private var handler: SettingsClickHandler? = null

    override fun bindData(cell: BaseSettingsItem, position: Int) {
        itemView.findViewById<TextView>(R.id.notificationCell_title).text = cell.title
        itemView.findViewById<ImageView>(R.id.notificationCell_button).setOnClickListener {
            // The clip's label comes from the shareDialog_track string, while its content is the
            // title of the cell captured when this listener was set; rebinding the holder replaces
            // the listener with one for the new cell.
            val clipboard = itemView.context.applicationContext.getSystemService(
                Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(itemView.resources
                .getString(R.string.shareDialog_track), cell.title)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(itemView.context, itemView.resources
                .getString(R.string.shareDialog_linkCopied), Toast.LENGTH_SHORT).show()
        }
    }

    override fun addInteractionHandler(handler: SettingsClickHandler) {
        this.handler = handler
    }
}
