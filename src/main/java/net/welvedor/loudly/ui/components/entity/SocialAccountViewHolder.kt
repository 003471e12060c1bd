/*
 * Binds a social account to a plain TextView cell: a known service shows the follower count with
 * the service icon above it and passes clicks to the supplied callback, while an unknown service
 * blanks the cell.
 */
package net.welvedor.loudly.ui.components.entity

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.helpers.roundFormatting
import com.dravalor.android.js.mucoclient.models.SocialAccount
import com.dravalor.android.js.mucoclient.models.SocialService

class SocialAccountViewHolder(itemView: View, private val clickAction: (SocialAccount) -> Unit) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: SocialAccount) = with(itemView as TextView) {
        if (item.service != SocialService.UNKNOWN) {
            text = item.followers.roundFormatting()
            setCompoundDrawablesWithIntrinsicBounds(0, item.service.toIcon(), 0, 0)

            setOnClickListener {
                clickAction(item)
            }
        } else {
            // Text and icon are both reset so a recycled view shows nothing from a previously
            // bound account.
            text = ""
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
