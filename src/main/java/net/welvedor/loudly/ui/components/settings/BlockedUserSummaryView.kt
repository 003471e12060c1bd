/*
 * Summary view for a blocked-user cell. It hides the cell's right-hand button on construction and
 * leaves updateUI empty, so incoming user info changes nothing here.
 */
package net.welvedor.loudly.ui.components.settings

import android.view.View
import android.widget.ImageButton
import com.dravalor.android.js.mucoarena.entity.UserInfo
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.user.UserCell

class BlockedUserSummaryView(parent: View?) : UserCell.UserCellSummaryView() {
    var view: View? = null

    override fun updateUI(info: UserInfo?) {
    }

    init {
        parent?.let {
            // A null parent or a missing button simply skips the hide.
            it.findViewById<ImageButton>(R.id.userCell_rightButton)?.visibility = View.GONE
        }
    }
}
