/*
 * Inflates the fans and following layout into the given stub, and each updateUI writes the user's
 * fan and idol counts into it in rounded format. With no stub there is no view, and updates do
 * nothing.
 */
package net.welvedor.loudly.ui.components.user

import android.view.View
import android.view.ViewStub
import android.widget.TextView

import com.dravalor.android.js.helpers.roundFormatting
import com.dravalor.android.js.mucoarena.entity.UserInfo

import net.welvedor.loudly.R

open class FansFollowingSummaryView(parent: ViewStub?) : UserCell.UserCellSummaryView() {


    var view: View? = null

    init {
        parent?.apply { layoutResource = R.layout.view_user_fans_following_summary }
        view = parent?.inflate()
    }

    override fun updateUI(user: UserInfo?) {

        // A null user or a negative count shows as 0; for example, a fansCount of -3 becomes 0.
        var fansCount = user?.fansCount ?: 0
        if (fansCount < 0) {
            fansCount = 0
        }

        var followingCount = user?.idolsCount ?: 0
        if (followingCount < 0) {
            followingCount = 0
        }

        view?.findViewById<TextView>(R.id.userFansFollowing_fansCount)
                ?.apply { text = fansCount.roundFormatting() }

        view?.findViewById<TextView>(R.id.userFansFollowing_idolsCount)
                ?.apply { text = followingCount.roundFormatting() }
    }

}
