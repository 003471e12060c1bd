/*
 * Fills the user profile's statistic section from the view model's user LiveData instead of from
 * bind, which leaves the view untouched. When the holder's view attaches to the window it starts
 * observing userData with itself as lifecycle owner. Each emitted User then sets the four count
 * labels, reveals the likes block and updates the description area. The read-more button is shown
 * only after a delayed line-count check, because a TextView's line count is only known once the
 * text has been laid out.
 */
package net.welvedor.loudly.ui.components.user.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.helpers.roundFormatting
import net.welvedor.loudly.R
import net.welvedor.loudly.comment.model.User
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.ui.components.user.UserProfileViewHolder
import net.welvedor.loudly.ui.components.user.model.UserProfileItem
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel

class UserStatisticViewHolder(inflater: LayoutInflater,
                              parent: ViewGroup,
                              private val viewModel: UserProfileViewModel,
                              private val navigator: Navigator) : UserProfileViewHolder<SongMediaModel>
        (inflater.inflate(R.layout.user_profile_statistic_section, parent, false)) {

    /**
     * Kept in a field so every observe call passes the same Observer instance.
     */
    private val dataObserver = Observer<User> {
        onDataUpdate(it)
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // Registration happens on each attach rather than in bind; if userData already holds a
        // User, LiveData delivers it at once, so a reattached holder refreshes immediately.
        viewModel.userData.observe(this, dataObserver)
    }

    private fun onDataUpdate(userModel: User) {
        adjustStatisticLayout(userModel)
        updateDescription(userModel.description)
    }

    /**
     * Does nothing: this section ignores the list item and draws only from userData.
     */
    override fun bind(model: UserProfileItem<SongMediaModel>) {
    }

    private fun adjustStatisticLayout(userModel: User) {
        itemView.findViewById<TextView>(R.id.entitySummary_followingCount).text = userModel.follows.roundFormatting()
        itemView.findViewById<TextView>(R.id.entitySummary_fansCount).text = userModel.followers.roundFormatting()
        itemView.findViewById<TextView>(R.id.entitySummary_uploadsCount).text = userModel.releases.roundFormatting()
        itemView.findViewById<TextView>(R.id.entitySummary_likesCount).text = userModel.liked.roundFormatting()

        // The likes block is forced visible on every update, whatever its layout default is.
        itemView.findViewById<ConstraintLayout>(R.id.entitySummary_likes).setVisibility(true)
    }

    private fun updateDescription(description: String) {
        // An empty description hides both the short text and the read-more button.
        if (description.isEmpty()) {
            itemView.findViewById<TextView>(R.id.userProfile_userDescriptionShort).setVisibility(false)
            itemView.findViewById<Button>(R.id.userProfile_readMoreButton).setVisibility(false)
        } else {
            itemView.findViewById<TextView>(R.id.userProfile_userDescriptionShort).text = description

            // Show the "read more" button once the laid-out text wraps to two or more lines
            itemView.findViewById<TextView>(R.id.userProfile_userDescriptionShort).postDelayed({
                // The delay gives the TextView time to lay out the new text before lineCount is
                // read; for example, text that wraps to 3 lines gives 3 and shows the button.
                val descriptionView = itemView.findViewById<TextView>(R.id.userProfile_userDescriptionShort)
                if (descriptionView.lineCount >= 2) {
                    itemView.findViewById<Button>(R.id.userProfile_readMoreButton).setVisibility(true)
                }
            }, 100L)

            // The listener is replaced on every update, so the snackbar shows the latest
            // description in full rather than the truncated short view.
            itemView.findViewById<Button>(R.id.userProfile_readMoreButton).setOnClickListener {
                itemView.parent.parent
                Snackbar.make(it, description, Snackbar.LENGTH_LONG).show()
            }
        }
    }
}
