/*
 * Holds one share action row, inflated from share_action_item; bind fills the icon and label from
 * the action's resource ids and wires a tap to report the action's type.
 */
package net.welvedor.loudly.ui.components.media.discover_card.share

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.media.discover_card.share.model.ShareActionType
import net.welvedor.loudly.ui.components.media.discover_card.share.model.ShareSongAction

/**
 * attachToRoot is false because RecyclerView attaches the row itself.
 */
class ShareActionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
                                        RecyclerView.ViewHolder(inflater
                                                .inflate(R.layout.share_action_item, parent, false)) {

    fun bind(item: ShareSongAction, onItemClicked: (ShareActionType) -> Unit) {
        itemView.findViewById<AppCompatImageView>(R.id.shareAction_image)
                .setImageResource(item.image)
        with(itemView.findViewById<TextView>(R.id.shareAction_label)) {
            text = itemView.resources.getString(item.text)
        }
        // Setting the listener on every bind replaces the previous one, so a recycled row reports
        // the type of the item it now shows.
        itemView.setOnClickListener { onItemClicked(item.type) }
    }


}
