/*
 * Renders the profile's social-accounts section. Either an add-profiles button or a list of
 * accounts is shown, chosen from the view model's userData. bind only sets the button to open
 * profile editing. Observation starts when the holder attaches to the window, with the holder as
 * lifecycle owner. Every User emission maps its accounts with toSocialAccount and sets the
 * visibility of both views. The list is refreshed only when it is non-empty.
 */
package net.welvedor.loudly.ui.components.user.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.lifecycle.Observer

import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.mucoclient.models.SocialAccount

import net.welvedor.loudly.R
import net.welvedor.loudly.comment.model.User
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.ui.components.entity.EntitySummarySocialAccountsViewItem
import net.welvedor.loudly.ui.components.user.UserProfileViewHolder
import net.welvedor.loudly.ui.components.user.model.UserProfileItem
import net.welvedor.loudly.ui.components.user.model.toSocialAccount
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel
import net.welvedor.loudly.ui.extensions.setVisibility

class UserSocialsViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val viewModel: UserProfileViewModel,
    private val navigator: Navigator
) : UserProfileViewHolder<SongMediaModel>(
    inflater.inflate(
        R.layout.user_profile_social_section,
        parent,
        false
    )
) {

    /**
     * A single observer instance per holder, which sends each User emission to onDataUpdate.
     */
    private val dataObserver = Observer<User> {
        onDataUpdate(it)
    }

    override fun bind(model: UserProfileItem<SongMediaModel>) {
        setupPrimaryAction()
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        viewModel.userData.observe(this, dataObserver)
    }

    private fun onDataUpdate(userModel: User) {
        // The mapping keeps the count and order of the accounts, so an empty socialAccounts gives
        // an empty list.
        val socialAccounts = userModel.socialAccounts.map { it.toSocialAccount() }
        adjustSocialSection(socialAccounts)
    }

    private fun adjustSocialSection(socialAccounts: List<SocialAccount>) {
        // On a non-null List this is just an emptiness check. For example, with zero accounts `it`
        // is true: the button is shown, the list is hidden, and updateUI is skipped, so the list's
        // old content is not refreshed.
        socialAccounts.isNullOrEmpty().let {
            updateSocialSectionVisibility(it)
            if (!it) {
                // A tap on an account with no profileUrl does nothing, because the let is skipped.
                // Otherwise the title joins the username and the lower-cased service name; for
                // example, username ana with service name ABC gives "ana on abc".
                itemView.findViewById<EntitySummarySocialAccountsViewItem>(R.id.userProfile_socialAccountsList)
                    .updateUI(socialAccounts) { socialAccount ->
                        socialAccount.profileUrl?.let { url ->
                            val title =
                                "${socialAccount.username} on ${socialAccount.service.name.toLowerCase()}"
                            navigator.navigate(NavigationTarget.BrowseLink(url, title))
                        }
                    }
            }
        }
    }

    private fun updateSocialSectionVisibility(isListEmpty: Boolean) {
        itemView.findViewById<Button>(R.id.userProfile_addSocialProfilesButton).apply {
            // The button and the list get opposite visibility, and both are set on every emission,
            // so an account list that later becomes empty brings the button back.
            setVisibility(isListEmpty, isListEmpty)
        }
        itemView.findViewById<EntitySummarySocialAccountsViewItem>(R.id.userProfile_socialAccountsList).apply {
            setVisibility(!isListEmpty)
        }
    }

    private fun setupPrimaryAction() {
        // This listener is set at bind time whether or not the button is currently visible.
        itemView.findViewById<Button>(R.id.userProfile_addSocialProfilesButton).setOnClickListener {
            navigator.navigate(NavigationTarget.EditProfile)
        }
    }
}
