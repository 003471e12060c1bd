/*
 * Shows a user's profile screen: a header with the user's images and names, and a vertical list of
 * profile items from UserProfileViewModel. Callers build it through newInstance so userId is set
 * before the view exists. onViewCreated creates the MediaItemViewModel from the injected factory,
 * attaches the injected adapter, hides the toolbar through the navigation item, then registers
 * LiveData observers and asks the view model to load data for userId. The settings and
 * notification buttons push new fragments onto the stack navigator, passing them the current
 * session. onDestroyView detaches the adapter, because the injected adapter outlives each view.
 */
package net.welvedor.loudly.ui.components.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_user_profile_motion.*

import net.welvedor.loudly.R
import net.welvedor.loudly.comment.model.User
import net.welvedor.loudly.di.AbstractViewModelFactory
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.di.ModuleScope
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.settings.SettingsListFragment
import net.welvedor.loudly.ui.components.user.viewmodel.UserProfileViewModel
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircleWithPlaceholder
import net.welvedor.loudly.ui.helpers.argument
import net.welvedor.loudly.ui.navigation.getStackNavigator
import net.welvedor.loudly.uploads.viewmodel.MediaItemViewModel

@ModuleScope
class UserProfileFragment : Fragment(), Injectable, StackNavigationItemProvider {

    /**
     * Kept for the fragment's whole life and returned through getStackNavigationItem.
     * onViewCreated writes the toolbar visibility into it.
     */
    private val stackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    @Inject
    lateinit var factory: AbstractViewModelFactory<MediaItemViewModel>

    /**
     * Assigned only in onViewCreated, so it must not be read before the view is created. loadData
     * receives it.
     */
    private lateinit var songsViewModel: MediaItemViewModel

    @Inject
    lateinit var userProfileViewModel: UserProfileViewModel

    @Inject
    lateinit var userProfileAdapter: UserProfileAdapter

    /**
     * Set through newInstance, and read when data is loaded to choose whose profile to fetch.
     */
    var userId: String by argument()
    private var userName: String by argument()
    private var userPhoto: String by argument()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_profile_motion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same instance is returned when the view is recreated.
        songsViewModel = ViewModelProviders.of(this, factory)[MediaItemViewModel::class.java]
        profileContainer.adapter = userProfileAdapter
        profileContainer.layoutManager = LinearLayoutManager(profileContainer.context, LinearLayoutManager.VERTICAL, false)
        // Emits false to the item's toolbarVisibility stream, asking its observers to hide the
        // toolbar for this screen.
        stackNavigationItem.toolbarVisibility.onNext(false.asOptional())
        // The adapter and songsViewModel must be ready before this call, because loaded items go
        // to the adapter and loadData takes songsViewModel.
        subscribeToDataUpdate()
        initAdminButtonActions()
    }

    private fun subscribeToDataUpdate() {
        userProfileViewModel
                .profileItemsList
                .observe(viewLifecycleOwner, Observer {
                    userProfileAdapter.submitList(it)
                })

        userProfileViewModel.userData.observe(viewLifecycleOwner, Observer { user ->
            updateUserData(user)
        })
        // Runs after both observers are registered, and again each time the view is created.
        userProfileViewModel.loadData(userId, songsViewModel)
    }

    private fun updateUserData(userModel: User) {
        // The header image gets the full picture with a cross-fade. The avatar below uses the same
        // path, cropped to a circle, with the default logo as placeholder.
        Glide.with(userProfile_imageView.context)
                .load(userModel.profileImagePath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(userProfile_imageView)

        userProfile_userImage.context.loadImageCroppedCircleWithPlaceholder(
                userModel.profileImagePath,
                R.drawable.user_logo_default,
                userProfile_userImage
        )

        userProfile_titleName.text = userModel.artistName

        userProfile_nickName.text = resources.getString(
                R.string.userSummary_userNamePlaceholder,
                userModel.name
        )
    }

    private fun initAdminButtonActions() {
        userProfile_settings.setOnClickListener { openSettingsFragment() }
        userProfile_notification.setOnClickListener { showOpenInvitesList() }
    }

    private fun openSettingsFragment() {
        // The lambda builds the settings view model from the current session, which is null when
        // no session provider is found.
        val settingsListFragment = SettingsListFragment {
            SettingsListFragment.ViewModel(
                    this@UserProfileFragment.sessionProvider?.session
            )
        }
        // If no stack navigator is found, nothing is pushed and the tap has no effect.
        getStackNavigator()?.pushFragment(settingsListFragment)
    }

    private fun showOpenInvitesList() {
        CrewInviteListFragment().apply {
            // Session lookup and navigation go through the profile fragment, not the new one
            stream = this@UserProfileFragment.sessionProvider?.session?.crewInvitations()
            this@UserProfileFragment.getStackNavigator()?.pushFragment(this)
        }

    }

    override fun onDestroyView() {
        // Safe call because the synthetic view may already be null. Clearing the adapter stops it
        // from keeping a reference to the destroyed RecyclerView.
        profileContainer?.adapter = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(userId: String, userName: String, userPhoto: String): UserProfileFragment {
            return UserProfileFragment().apply {
                this.userId = userId
                this.userName = userName
                this.userPhoto = userPhoto
            }
        }
    }

}
