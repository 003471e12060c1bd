/*
 * Builds the profile's main action section, made of a multi-purpose button and a location label,
 * both driven by the view model's userData. bind only sets up the button: the session user gets
 * edit-profile navigation, and anyone else gets the follow label. The holder starts observing
 * userData when it attaches to the window, using itself as the lifecycle owner. Each User emission
 * first points the location label at location profiles. updateLocationLayout may then replace that
 * listener, so the two calls must keep their order.
 */
package net.welvedor.loudly.ui.components.user.viewholder

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer

import com.google.android.material.button.MaterialButton
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.extensions.themeColor
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator

import net.welvedor.loudly.R
import net.welvedor.loudly.comment.model.Location
import net.welvedor.loudly.comment.model.User
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.ui.components.user.UserProfileViewHolder
import net.welvedor.loudly.ui.components.user.model.UserProfileItem
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel
import net.welvedor.loudly.ui.extensions.setDrawableTintColor

class UserActionViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val viewModel: UserProfileViewModel,
    private val navigator: Navigator
) : UserProfileViewHolder<SongMediaModel>(
    inflater.inflate(
        R.layout.user_profile_main_action_section,
        parent,
        false
    )
) {

    /**
     * A single observer instance per holder, which forwards every User emission to onDataUpdate.
     */
    private val dataObserver = Observer<User> {
        onDataUpdate(it)
    }

    override fun bind(model: UserProfileItem<SongMediaModel>) {
        setupPrimaryAction()
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // This runs on every attach, with the holder as the LiveData lifecycle owner; once that
        // owner is active, the current User is delivered to dataObserver.
        viewModel.userData.observe(this, dataObserver)
    }

    private fun setupPrimaryAction() {
        // The session user's button keeps its layout text and opens profile editing; for other
        // users only the follow label is set, and no click listener is attached here.
        if (viewModel.isSessionUser) {
            itemView.findViewById<MaterialButton>(R.id.userProfile_multiFunction).setOnClickListener {
                navigator.navigate(NavigationTarget.EditProfile)
            }
        } else {
            itemView.findViewById<MaterialButton>(R.id.userProfile_multiFunction).apply {
                setText(itemView.resources.getString(R.string.userSummary_followUser))
            }
        }
    }

    private fun onDataUpdate(userModel: User) {
        // Adjusting location action
        setupLocationAction(userModel.location)
        // This must run after setupLocationAction, because the empty-name branch for the session
        // user overwrites the LocationProfiles listener set there.
        updateLocationLayout(userModel.location.locationName)
        itemView.findViewById<MaterialButton>(R.id.userProfile_multiFunction).apply {
            // This is reassigned on every emission: true for the session user and false for anyone
            // else.
            isActivated = viewModel.isSessionUser
        }
    }

    private fun updateLocationLayout(locationName: String) {
        val isSessionUser = viewModel.isSessionUser
        if (isSessionUser) {
            // A session user with a named location gets the location name shown and keeps the
            // location-profile listener.
            if (locationName.isEmpty()) {
                // When the name is empty, the label shows an edit hint, and the theme's
                // colorPrimary is applied to both its text and its drawable tint.
                val locationLabelColor = ColorStateList.valueOf(
                    itemView.findViewById<TextView>(R.id.userProfile_locationName)
                        .context.themeColor(R.attr.colorPrimary)
                )
                itemView.findViewById<TextView>(R.id.userProfile_locationName).apply {
                    text = itemView.resources.getString(R.string.user_location_edit_hint)
                    setTextColor(locationLabelColor)
                    setDrawableTintColor(locationLabelColor.defaultColor)
                    setVisibility(true)
                    // This replaces the LocationProfiles click listener that setupLocationAction
                    // attached just before.
                    setOnClickListener {
                        navigator.navigate(NavigationTarget.EditProfile)
                    }
                }
            } else {
                itemView.findViewById<TextView>(R.id.userProfile_locationName).apply {
                    setVisibility(true)
                    text = locationName
                }
            }
        } else {
            // For other users an empty name changes nothing here: setVisibility is never called,
            // so the label keeps whatever visibility it already had.
            if (locationName.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.userProfile_locationName).apply {
                    setVisibility(true)
                    text = locationName
                }
            }
        }
    }

    /**
     * The listener captures this Location, so each new emission replaces it with the latest name
     * and coordinates; the last argument is always 0.
     */
    private fun setupLocationAction(location: Location) {
        itemView.findViewById<TextView>(R.id.userProfile_locationName).setOnClickListener {
            navigator.navigate(
                NavigationTarget.LocationProfiles(
                    location.locationName,
                    location.latitude,
                    location.longitude,
                    0
                )
            )
        }
    }

}
