/*
 * Inflates a stats row into the given ViewStub on construction. updateUI then writes the user's
 * release total, fan count and followed count, each with roundFormatting.
 */
package net.welvedor.loudly.ui.components.user

import android.view.View
import android.view.ViewStub

import com.dravalor.android.js.helpers.roundFormatting
import com.dravalor.android.js.mucoarena.entity.UserInfo

import kotlinx.android.synthetic.main.view_user_stats_count_summary.view.*

import net.welvedor.loudly.R

class UserStatsCountSummaryView(parent: ViewStub?) : UserCell.UserCellSummaryView() {

    var view: View? = null

    /**
     * If the stub is null, view stays null and updateUI changes nothing.
     */
    init {
        parent?.setLayoutResource(R.layout.view_user_stats_count_summary)
        view = parent?.inflate()
    }

    /**
     * A null user, or any null count, sets that TextView's text to null.
     */
    override fun updateUI(user: UserInfo?) {
        view?.userStatsCountSummary_songsCount
                ?.text = user?.releasesInfo?.totalCount?.roundFormatting()

        view?.userStatsCountSummary_fansCount
                ?.text = user?.fansCount?.roundFormatting()

        view?.userStatsCountSummary_followingCount
                ?.text = user?.idolsCount?.roundFormatting()
    }
}
