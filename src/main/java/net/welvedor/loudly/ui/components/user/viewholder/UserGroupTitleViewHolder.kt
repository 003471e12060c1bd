/*
 * Shows a section title in the profile list. bind writes the item's itemsCount into the title
 * TextView. The view is inflated from user_profile_title_section without being attached to its
 * parent, and this holder neither observes any data nor handles clicks.
 */
package net.welvedor.loudly.ui.components.user.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import net.welvedor.loudly.R
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.ui.components.user.UserProfileViewHolder
import net.welvedor.loudly.ui.components.user.model.UserProfileItem

class UserGroupTitleViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    UserProfileViewHolder<SongMediaModel>(
        inflater.inflate(R.layout.user_profile_title_section, parent, false)
    ) {

    override fun bind(model: UserProfileItem<SongMediaModel>) {
        itemView.findViewById<TextView>(R.id.userProfile_mediumTitle).setText(model.itemsCount)
    }

}
