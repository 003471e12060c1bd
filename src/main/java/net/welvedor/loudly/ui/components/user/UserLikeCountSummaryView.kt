/*
 * Summary view for a user cell that, when given a view stub, inflates the like-count summary
 * layout into it; updateUI leaves the view unchanged.
 */
package net.welvedor.loudly.ui.components.user

import android.view.View
import android.view.ViewStub

import com.dravalor.android.js.mucoarena.entity.UserInfo

import net.welvedor.loudly.R

class UserLikeCountSummaryView(parent: ViewStub?): UserCell.UserCellSummaryView() {
    var view: View? = null

    init {
        parent?.let {viewStub ->
            viewStub.layoutResource = R.layout.view_user_like_count_summary
            view = viewStub.inflate()
        }
    }

    override fun updateUI(user: UserInfo?) {
    }
}
