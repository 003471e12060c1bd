package net.welvedor.loudly.ui.components.user

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView

import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.extensions.DialogItem
import com.dravalor.android.js.extensions.listDialog

import net.welvedor.loudly.R

/**
 * Crew member summary that adds a badge for super admin members and an admin menu when the viewer
 * is a super admin.
 */
class CrewMembersSummaryView(val context: Context
                             , parent: ViewStub?
                             , membersCellType: CELL_TYPE
                             , view: View
                             , val source: UserCell) : FansFollowingSummaryView(parent) {


    /**
     * The cell type that is currently being generated.
     */
    enum class CELL_TYPE {
        REGULAR,
        SUPER_ADMIN
    }

    init {
        // The row's member type and the viewer's role are checked separately, so a row can show
        // the badge, the menu, both or neither.
        if (membersCellType == CELL_TYPE.SUPER_ADMIN) {
            adjustUIForSuperAdminCell(view)
        }

        if (source.isSuperAdmin()) {
            adjustUIForLoggedInSuperAdmin(view)
        }
    }

    /**
     * Show the badge.
     */
    private fun adjustUIForSuperAdminCell(view: View) {
        view.findViewById<ImageView>(R.id.userCell_badge)?.run { visibility = View.VISIBLE }

    }

    /**
     * Show the administrative options in a list dialog when the right button is clicked.
     */
    private fun adjustUIForLoggedInSuperAdmin(view: View) {
        // Bind button action.
        view.findViewById<ImageButton>(R.id.userCell_rightButton)
                .setOnClickListener {
                    // Show the administrative options for this member.
                    val items = listOf(
                            // Follow/Unfollow user
                            DialogAction(followUser, { source.toggleFollow() }),
                            // Remove user
                            DialogAction(removeUser, { source.displayRemovalConfirmationDialog() })
                    )

                    // Tapping outside dismisses the menu without running either action.
                    context.listDialog(items)
                            .apply { setCanceledOnTouchOutside(true) }
                            .show()

                }


    }

    /**
     * Dialog item for removing the user.
     */
    private val removeUser: DialogItem = DialogItem(
                title = context.getString(R.string.crewMembersView_removeUser))


    /**
     * Dialog item for following or unfollowing the user.
     */
    private val followUser: DialogItem
        get() = DialogItem(title = getFollowText(source.isFollowed()))

    /**
     * Follow text depending on the state of isFollowed.
     */
    private fun getFollowText(isFollowed: Boolean): String {
        return if (isFollowed) {
            context.getString(R.string.crewMembersView_unfollowUser)
        } else {
            context.getString(R.string.crewMembersView_followUser)
        }
    }
}
