/*
 * Cell preparation for user lists that returns the user cell view type for every index, so each
 * element becomes a user cell.
 */
package net.welvedor.loudly.ui.components.user

import com.dravalor.android.js.mucoarena.entity.User

import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation

internal class UserListPreparation : ElementCellPreparation {
    override fun cellPositionAt(index: Int) = RecyclerViewCellType.USER_CELL.getViewType()
}
