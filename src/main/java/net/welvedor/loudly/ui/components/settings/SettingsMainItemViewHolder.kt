/*
 * Binds one settings row: it sets the title, sends taps on the row container and on the chevron to
 * one click handler, and shows the icon only for ICON_WITH_TITLE and the chevron only for
 * TITLE_WITH_DETAIL. After that it applies the changes for each row type. The handler is stored by
 * addInteractionHandler and read when a tap happens, so it can be attached before or after
 * bindData.
 */
package net.welvedor.loudly.ui.components.settings

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.extensions.themeColor

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.settings.model.BaseSettingsItem
import net.welvedor.loudly.ui.components.settings.model.MainSettingsItem
import net.welvedor.loudly.ui.components.settings.model.SettingsItemType

class SettingsMainItemViewHolder(itemView: View):
        RecyclerView.ViewHolder(itemView),
        SettingsMinimalViewHolder {

    /**
     * Null until addInteractionHandler runs; taps before then do nothing because of the safe call
     * in handleInteractionLocation.
     */
    private var handler: SettingsClickHandler? = null

    override fun bindData(cell: BaseSettingsItem, position: Int) {
        itemView.findViewById<TextView>(R.id.settingCell_title)?.let {
            it.text = cell.title
        }
        itemView.findViewById<LinearLayout>(R.id.settingCell_container)?.setOnClickListener {
            handleInteractionLocation(cell)
        }
        itemView.findViewById<ImageButton>(R.id.settingCell_chevron)?.let {
            it.setOnClickListener {
                handleInteractionLocation(cell)
            }
        }
        // Both branches set visibility on every bind, so a reused holder does not keep the
        // previous row's visibility for the icon or the chevron.
        itemView.findViewById<ImageView>(R.id.settingCell_Image)?.let {
            it.visibility = if (cell.typeSettings == SettingsItemType.ICON_WITH_TITLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        itemView.findViewById<ImageButton>(R.id.settingCell_chevron)?.let {
            it.visibility = if (cell.typeSettings == SettingsItemType.TITLE_WITH_DETAIL) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        adjustSpecificCells(cell)
    }

    /**
     * Runs after the shared binding, so its changes override it: a VERSION row shows the app
     * version instead of cell.title.
     */
    private fun adjustSpecificCells(cell: BaseSettingsItem) {
        if (cell.typeSettings == SettingsItemType.ICON_WITH_TITLE) {
            // A cell that is not a MainSettingsItem passes null, so loadIcon leaves whatever image
            // the view already had.
            loadIcon((cell as? MainSettingsItem)?.icon)

        } else if (cell.typeSettings == SettingsItemType.TITLE_PRIMARY) {
            // bindData never resets the title colour set below, so this holder is kept out of
            // reuse to stop the primary colour showing up on other rows.
            setIsNotRecyclable()
            itemView.findViewById<TextView>(R.id.settingCell_title).setTextColor(
                    itemView.context.themeColor(R.attr.colorPrimary))

        } else if (cell.typeSettings == SettingsItemType.VERSION) {
            itemView.findViewById<TextView>(R.id.settingCell_title).text = getVersion(itemView.context)
        }
    }

    private fun setIsNotRecyclable() {
        setIsRecyclable(false)
    }

    private fun getVersion(context: Context): String {
        // Reads versionName of the installed package, with no extra flags.
        return context.packageManager.getPackageInfo(
                itemView.context?.packageName,
                0
        ).versionName
    }

    private fun loadIcon(iconName: Int?) {
        // Zero is not a valid resource id, so both null and 0 skip setting the image.
        if(iconName != null && iconName != 0) {
            itemView.findViewById<ImageView>(R.id.settingCell_Image)
                    .setImageResource(iconName)
        }
    }

    override fun addInteractionHandler(handler: SettingsClickHandler) {
        this.handler = handler
    }

    private fun handleInteractionLocation(item: BaseSettingsItem) {
        this.handler?.handleInteraction(item)
    }
}
