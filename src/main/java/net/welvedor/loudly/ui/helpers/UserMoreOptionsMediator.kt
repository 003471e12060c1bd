/*
 * Builds the dialog actions for another user's options menu: report, block or unblock, and invite
 * to a crew. Each action's title is picked from the current session state. Picking an action
 * starts a session request wrapped in a progress display, which shows a toast on success and an
 * error on failure. Disposables from these subscriptions are passed to the delegate. For
 * invitations, crewItems fills both the dialog items and crewItemIds, and inviteUsers later reads
 * crewItemIds by index, so the list must be built before a selection arrives.
 */
package net.welvedor.loudly.ui.helpers

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.extensions.DialogItem
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.Session

import io.reactivex.disposables.Disposable

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.CustomDialogItem
import net.welvedor.loudly.ui.extensions.SingleChoiceDialogType
import net.welvedor.loudly.ui.extensions.customDialog
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.singleChoiceDialog
import net.welvedor.loudly.ui.extensions.withProgressDisplay

/**
 * Only delegate is non-null. A null context gives empty titles and no dialog, and a null session
 * makes every request a no-op.
 */
class UserMoreOptionsMediator(private val context: Context?, private val session:Session?, private val currentUser: User?, private val sessionUserInfo: UserInfo?, private val artistInfo: UserInfo?, private val delegate: Delegate) {

    // Crew identifiers in the same order as the items of the last list built by crewItems.
    private var crewItemIds: List<String> = listOf()


    /**
     * Receives subscriptions so the owner controls their lifetime, and is asked to open crew
     * creation from the empty-crews dialog.
     */
    interface Delegate {
        fun requestHandleDisposable(disposable: Disposable?)
        fun requestShowCreateCrewFragment()
    }

    /**
     * Gives the "reported" action, which does nothing, only when session and currentUser exist and
     * the user was already reported. A missing session or user yields the reportable action.
     */
    fun isReportedAction(reportUserAction: () -> Unit): DialogAction {
        val notReportedAction = DialogAction(DialogItem(null, title = context?.getString(R.string.userDetailsFragment_reportUser) ?: "")) {
            reportUserAction()
        }

        val reportedAction = DialogAction(DialogItem(null, title = context?.getString(R.string.userDetailsFragment_userReported) ?: "")) {}

        return if (this.session != null && this.currentUser != null && this.session.hasReportedUser(this.currentUser.identifier)) reportedAction else notReportedAction
    }


    /**
     * Despite the names, blockedAction blocks and unBlockedAction unblocks. An already blocked
     * user gets the unblock action.
     */
    fun isBlockedAction(): DialogAction {
        val blockedAction = DialogAction(DialogItem(null, title = context?.getString(R.string.userDetailsFragment_blockUser) ?: "")) {
            changeBlockState(true)
        }

        val unBlockedAction = DialogAction(DialogItem(null, title = context?.getString(R.string.userDetailsFragment_unBlockUser) ?: "")) {
            changeBlockState(false)
        }

        return if (this.session != null && this.currentUser != null && this.session.hasBeenBlocked(this.currentUser.identifier)) unBlockedAction else blockedAction

    }

    /**
     * A null sessionUserInfo or crews makes `crews?.isEmpty()` null, not true, so the
     * single-choice dialog opens with an empty item list rather than the empty-crews dialog.
     */
    fun inviteUserAction(): DialogAction {
        return DialogAction(DialogItem(null, title = context?.getString(R.string.invite_to_crew) ?: "")) {
            val crews = sessionUserInfo?.crews

            val dialog = if (crews?.isEmpty() == true) {
                context?.let {
                    it.customDialog(R.layout.empty_crews_dialog) { view, dialog -> initEmptyCrewsDialog(view, dialog) }

                }
            } else {
                context?.let {
                    it.singleChoiceDialog(crewItems(), ::inviteUsers, dialogType = SingleChoiceDialogType.InviteUser)
                }
            }
            dialog?.show()
        }
    }

    /**
     * Both buttons dismiss the dialog, and create-crew then asks the delegate to open crew
     * creation.
     */
    private fun initEmptyCrewsDialog(view: View, dialog: Dialog) {

        view.findViewById<TextView>(R.id.emptyCrewsDialog_cancel)?.setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<RoundButton>(R.id.emptyCrewsDialog_createCrew)?.setOnClickListener {
            dialog.dismiss()
            delegate.requestShowCreateCrewFragment()
        }
    }


    /**
     * Returns the same ArrayList that later onInfo callbacks append to, so it can grow after this
     * returns. For example, if the artist is already in crew A, A's item is greyed out.
     */
    private fun crewItems(): List<CustomDialogItem> {
        val artistCrews: List<String> = this.artistInfo?.crews?.map { it.identifier } ?: listOf()

        val crews: ArrayList<CustomDialogItem> = ArrayList()
        val ids: ArrayList<String> = ArrayList()
        // Each call swaps in a fresh id list, dropping ids from any earlier dialog.
        crewItemIds = ids
        // Items are added from the onInfo callbacks, so the returned list holds only crews whose
        // info has already arrived. Items are added in callback order, and each crew identifier
        // is recorded alongside its item so inviteUsers reads the same order.
        this.sessionUserInfo?.crews?.forEach { crew ->
            val disposable = crew.onInfo.subscribe({
                // Disabled if the artist is already a member or the session user is not the crew's super admin
                val isGreyedOut = artistCrews.contains(crew.identifier) || session?.user?.identifier != it.superAdminId
                ids.add(crew.identifier)
                crews.add(CustomDialogItem(it.profileImagePath
                        ?: "", it.name ?: "", String.format(context?.getString(R.string.members_count) ?: "", it.usersCount), isGreyedOut, R.drawable.crew_logo_default))
            }, {})
            delegate.requestHandleDisposable(disposable)
        }
        return crews
    }


    private fun inviteUsers(selection: List<Boolean>) {
        // Stops if the session user info or its crews are missing, but the identifiers come from
        // crewItemIds.
        sessionUserInfo?.crews ?: return
        val crews = crewItemIds

        // Index i of the selection is matched to the i-th item built by crewItems, so the selection
        // must follow that list in its order. A longer selection would throw an
        // IndexOutOfBoundsException.
        selection.forEachIndexed { index, isChecked ->
            if (isChecked) {
                // For example, selection [false, true] invites the user to crewItemIds[1]. A null
                // currentUser sends an empty identifier.
                this.session?.inviteUser(crews[index], this.currentUser?.identifier ?: "")?.withProgressDisplay(context)?.subscribe(
                        {
                            Toast.makeText(context, context?.getString(R.string.invitation_sent), Toast.LENGTH_SHORT).show()

                        }, {
                    context?.showError(it)
                })
            }
        }
    }

    private fun unBlockUser() {
        val disposable = this.session?.unBlockUser(currentUser?.identifier ?: "")?.withProgressDisplay(context)?.subscribe(
                {
                    Toast.makeText(context, context?.getString(R.string.userDetailsFragment_userUnblocked), Toast.LENGTH_SHORT).show()
                }, {
            // Passes showError a lambda that repeats the unblock request.
            context?.showError(it) { changeBlockState(false) }
        }
        )

        delegate.requestHandleDisposable(disposable)
    }

    private fun blockUser() {
        val disposable = this.session?.blockUser(currentUser?.identifier ?: "")?.withProgressDisplay(context)?.subscribe(
                {
                    Toast.makeText(context, context?.getString(R.string.userDetailsFragment_userBlocked), Toast.LENGTH_SHORT).show()
                }, {
            // Passes showError a lambda that repeats the block request.
            context?.showError(it) { changeBlockState(true) }
        }
        )

        delegate.requestHandleDisposable(disposable)
    }

    /**
     * true sends a block request and false an unblock request, and both are triggered from the
     * menu actions and the error handlers.
     */
    private fun changeBlockState(block: Boolean) {
        if (block) {
            blockUser()
        } else {
            unBlockUser()
        }
    }

}
