/*
 * Binds one invitable-user row. Setting the model subscribes to the user's info stream to fill the
 * artist name, handle and avatar. It also derives the invite state from when the invitation was
 * sent, and attaches a fans/following summary. The invite state sets the text button's label,
 * activation and click listener. A tap while invitable sends INVITE_USER and the model's
 * invitation info to handleInteraction, then flips the state to INVITED.
 */
package net.welvedor.loudly.ui.components.crew

import android.view.View
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.dravalor.android.js.helpers.minus
import com.dravalor.android.js.mucoarena.entity.InvitationUserInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.Session
import java.util.Calendar
import java.util.Date
import kotlin.properties.Delegates
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.user.FansFollowingSummaryView
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircleWithPlaceholder
import net.welvedor.loudly.ui.helpers.BaseViewHolder

/**
 * Is a view representing an invitable user,
 * and handles the view logic for user interaction with the invite button.
 */
class InvitableUserCell(override val view: View) : BaseViewHolder(view) {

    /**
     * Represents the locations that interactions can occur
     */
    enum class InteractionLocation {
        INVITE_USER,
    }

    enum class InvitationState {
        INVITABLE,
        INVITED,
    }

    data class Model(
        val invitationUserInfo: InvitationUserInfo?,
        val session: Session?
    )

    /**
     * Runs on every assignment, null included. A null model or user skips the subscription and
     * clears the summary's user. A null dateSent counts as the epoch, so the cell shows INVITABLE.
     */
    var model: Model? by Delegates.observable(null) { _, _, newValue ->
        newValue?.invitationUserInfo?.user?.let { user ->
            user.onInfo?.subscribe { updateUI(it) }?.let {
                // The subscription is handed to disposeOnRecycle from BaseViewHolder.
                it.disposeOnRecycle()
            }
        }
        updateInviteState(newValue?.invitationUserInfo?.invitation?.dateSent)
        /**
         * A new summary wrapper is built over the stub each time the model is set.
         */
        FansFollowingSummaryView(view.findViewById<ViewStub>(R.id.userCell_summaryContainer)).user = newValue?.invitationUserInfo?.user
    }

    //Interaction handlers

    var handleInteraction: ((InteractionLocation, InvitationUserInfo, InvitableUserCell) -> Unit)? = null

    /**
     * The setter rebuilds the label and listener on every assignment, even an unchanged one. init
     * never assigns this, so the button keeps its layout text until a model is set.
     */
    var inviteState: InvitationState = InvitationState.INVITABLE
        set(value) {
            field = value
            updateInviteButtonUI()
        }

    init {
        view.apply {
            // This cell uses the text button instead of the icon button.
            findViewById<ImageButton>(R.id.userCell_rightButton).visibility = View.GONE
            findViewById<MaterialButton>(R.id.userCell_rightButtonText).visibility = View.VISIBLE
        }
    }

    internal fun updateUI(user: UserInfo) {
        view.apply {
            findViewById<TextView>(R.id.userCell_artistName).text = user.artistName ?: ""

            findViewById<TextView>(R.id.userCell_userName).text = "@${user.name}"

            context.loadImageCroppedCircleWithPlaceholder(
                user.profileImageURL,
                R.drawable.user_logo_default,
                findViewById<ImageView>(R.id.userCell_userImage)
            )
        }
    }

    private fun updateInviteButtonUI() {
        view.apply {
            findViewById<MaterialButton>(R.id.userCell_rightButtonText).apply {
                text = context?.getString(if (inviteState == InvitationState.INVITED) {
                    R.string.invitableUserCell_invited
                } else {
                    R.string.invitableUserCell_invite
                })
                // Activated only while invitable.
                isActivated = inviteState == InvitationState.INVITABLE
            }

            if (inviteState == InvitationState.INVITED) {
                findViewById<MaterialButton>(R.id.userCell_rightButtonText).setOnClickListener(null)
            } else {
                // The callback runs before the flip. The flip to INVITED removes this listener, so
                // repeat taps do nothing. The state flips even when there is no callback or model.
                findViewById<MaterialButton>(R.id.userCell_rightButtonText).setOnClickListener {
                    handleInteraction(it)
                    inviteState = InvitationState.INVITED
                }
            }
        }
    }

    // An invitation sent less than 24 hours ago counts as still pending
    internal fun updateInviteState(dateSent: Date?) {
        // Hours elapsed since dateSent decide the state. Sent 3 hours ago gives 3 < 24, so
        // INVITED. Sent 30 hours ago gives INVITABLE. A dateSent in the future gives a negative
        // value, which is below 24, so INVITED.
        inviteState = if ((Calendar.getInstance().time - (dateSent ?: Date(0))).hours() < 24) {
            InvitationState.INVITED
        } else {
            InvitationState.INVITABLE
        }
    }

    /**
     * Handle view interaction triggering appropriate action handlers
     * In this way invitableUserCell is agnostic to what action
     * initiate interaction when triggered.
     * @param view
     */
    private fun handleInteraction(view: View) {
        handleInteraction?.let {
            // Returns without calling for views that map to no location, or when the model has no
            // invitation info.
            val location = interactionLocationForView(view) ?: return
            val invitationUserInfo =  model?.invitationUserInfo ?: return
            it(location, invitationUserInfo, this)
        }
    }

    /**
     * Determine interaction location based on view triggering the interaction
     * @param view
     */
    private fun interactionLocationForView(view: View): InteractionLocation? {
        return when (view.id) {
            // Only the text button maps to a location. Any other view id yields null.
            R.id.userCell_rightButtonText -> InteractionLocation.INVITE_USER
            else -> null
        }
    }
}
