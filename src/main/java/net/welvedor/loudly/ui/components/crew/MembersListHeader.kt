/*
 * Renders the crew members header from whatever model is assigned. If the signed-in user is not
 * the crew's super admin, the header is hidden. Otherwise the header shows how many member slots
 * remain, with an invite button, or shows a no-more-slots message when the crew is full.
 */
package net.welvedor.loudly.ui.components.crew

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dravalor.android.js.mucoarena.entity.CrewInfo
import com.dravalor.android.js.mucoarena.session.Session
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.fromHtml

class MembersListHeader {

    data class Model(
        val view: View?,
        val crewInfo: CrewInfo?,
        val session: Session?,
        val inviteUserAction: (() -> Unit)
    )

    var model: Model? = null
        set(value) {
            field = value
            // Every assignment re-runs setup, including null. A null model returns early and
            // leaves the view as it was.
            initializeMembersHeader()
        }

    private fun initializeMembersHeader() {
        val model = this.model ?: return
        val view = model.view ?: return

        // Without a session user this returns before any branch, so the header is left untouched
        // rather than hidden.
        val identifier = model.session?.user?.identifier ?: return
        // Only the crew's super admin sees the members header
        val isNotSuperAdmin = model.crewInfo?.superAdminId != identifier

        if(isNotSuperAdmin) {
            view.findViewById<View>(R.id.crewMembers_header)?.visibility = View.GONE
        } else {
            val usersCount = model.crewInfo?.usersCount ?: 0
            // Remaining slots are maxUsersCount minus usersCount, e.g. 10 - 7 = 3. A missing
            // maxUsersCount gives 0 and takes the full-crew branch.
            val notInvitedUsers = model.crewInfo?.maxUsersCount?.let { it - usersCount } ?: 0

            if (notInvitedUsers == 0) {
                view.findViewById<View>(R.id.crewMembers_header)?.findViewById<Button>(R.id.memberList_inviteButton)?.visibility = View.GONE
                view.findViewById<View>(R.id.crewMembers_header)?.findViewById<TextView>(R.id.memberList_defaultText)?.text =
                    view.context?.getString(R.string.membersList_noMoreSlots)
            } else {
                // Looked up on the root view directly, not through the crewMembers_header
                // container as in the full-crew branch.
                view.findViewById<TextView>(R.id.memberList_defaultText)?.text =
                    String.format(
                        view.context.getString(R.string.membersList_inviteMore),
                        notInvitedUsers
                    ).fromHtml()

                view.findViewById<Button>(R.id.memberList_inviteButton)?.setOnClickListener {
                    // Reads this.model at click time, so the action of the latest assigned model
                    // is the one invoked.
                    this.model?.inviteUserAction?.invoke()
                }
            }
        }
    }

}
