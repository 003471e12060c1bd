package net.welvedor.loudly.ui.components.user

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoclient.models.BlockedUser

import kotlin.properties.Delegates

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircle
import net.welvedor.loudly.ui.helpers.BaseViewHolder

/**
 * Row for one blocked user; the button toggles block state through the session and relabels itself
 * from the result.
 */
class BlockedUserCell(override val view: View) : BaseViewHolder(view) {

    init {

        val blockedButton = view.findViewById<MaterialButton>(R.id.blockedUserCell_blockButton)
        // Every row starts selected, since each listed user is already blocked.
        blockedButton.isSelected = true

        view.findViewById<MaterialButton>(R.id.blockedUserCell_blockButton)
                .setOnClickListener { this.updateUIBasedOnBlockState() }
    }

    var handleInteraction: ((UserCell.InteractionLocation, User) -> Unit)? = null

    var user by Delegates.observable<BlockedUser?>(null) { _, _, user ->
        updateUI(user)
    }

    var session: Session? = null
    /**
     * Update UI based on whether the user has been blocked.
     */
    private fun updateUIBasedOnBlockState() {
        // Determine if the session has blocked this user to indicate the correct action.
        val hasBlockedUser = session?.hasBeenBlocked(user?.blocked_user_id ?: "") ?: true
        // Change the relationship with the block user based on the relationship determination.
        this.changeBlockState(hasBlockedUser)
        // Update button state.
        this.updateButtonState(hasBlockedUser, view)
    }
    /**
     * Update the button state based on whether or not the user was blocked.
     */
    private fun updateButtonState(isBlocked: Boolean, view: View) {
        view.findViewById<MaterialButton>(R.id.blockedUserCell_blockButton)?.run {
            // Activated marks the not-blocked state, the inverse of the label choice below.
            isActivated = !isBlocked
            text = if (isBlocked) {
                view.context?.getString(R.string.userCell_unblock)
            } else {
                view.context?.getString(R.string.userCell_block)
            }
        }
    }
    /**
     * A block or unblock depending on the current state.
     */
    private fun changeBlockState(block: Boolean = true) {

        // Without a user there is no id to send, so the click changes nothing.
        if (user == null) {
            return
        }

        // The argument is the current blocked state, so false means block and true means unblock;
        // each success sets the new state and each failure restores the old one.
        if (!block) {
            // Block the user.
            session?.blockUser(user?.blocked_user_id ?: "")
                    ?.subscribe({ this.updateButtonState(true, view) }
                            , { this.updateButtonState(false, view) })
                    ?.run { disposeOnRecycle() }
        } else {
            // Unblock the user.
            session?.unBlockUser(user?.blocked_user_id ?: "")
                    ?.subscribe({ this.updateButtonState(false, view) }
                            , { this.updateButtonState(true, view) })
                    ?.run { disposeOnRecycle() }
        }
    }

    /**
     * A missing artist name falls back to empty text rather than leaving the previous row's value.
     */
    private fun updateUI(user: BlockedUser?) {
        view.findViewById<TextView>(R.id.blockedUserCell_artistName).text =
                user?.blocked_user_artist_name
                        ?: ""
        view.findViewById<TextView>(R.id.blockedUserCell_userName).text =
                "@${user?.blocked_user_name}"

        view.context.loadImageCroppedCircle(user?.blocked_user_profile_image_path, view
                .findViewById<ImageView>(R.id.blockedUserCell_userImage))
    }
}
