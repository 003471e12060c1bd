/*
 * A base view holder whose subclasses bind one typed profile item to their views.
 */
package net.welvedor.loudly.ui.components.user

import android.view.View

import net.welvedor.loudly.ui.components.user.model.UserProfileItem
import net.welvedor.loudly.ui.helpers.LifecycleViewHolder

abstract class UserProfileViewHolder<T>(view: View) : LifecycleViewHolder(view) {
    abstract fun bind(model: UserProfileItem<T>)
}
