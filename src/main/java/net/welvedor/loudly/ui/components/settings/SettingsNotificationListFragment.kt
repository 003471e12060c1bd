/*
 * Shows the notification settings as one flat list of toggle rows. A lazily built page holds one
 * section of six toggles. onCreateView flattens it through getSettingsItems and hands the rows to
 * a SettingsAdapter, with this fragment as the click handler. Toggle changes only go on to the
 * inherited implementation, and the navigation title is published separately through a
 * StackNavigationItem.
 */
package net.welvedor.loudly.ui.components.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import io.reactivex.subjects.BehaviorSubject

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.adapters.SettingsAdapter
import net.welvedor.loudly.ui.components.settings.model.BaseSettingsItem
import net.welvedor.loudly.ui.components.settings.model.SettingsPage
import net.welvedor.loudly.ui.components.settings.model.SettingsSection
import net.welvedor.loudly.ui.components.settings.model.ToggleSettingsItem

class SettingsNotificationListFragment:
        BaseFragment(),
        SettingsClickHandler,
        StackNavigationItemProvider {

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so any observer gets
     * "Notifications" at once.
     */
    private val stackNavigationItem: StackNavigationItem =
            StackNavigationItem(BehaviorSubject.createDefault("Notifications".asOptional()))

    override fun getStackNavigationItem() = stackNavigationItem

    /**
     * Passes every toggle change on unchanged to the inherited implementation.
     */
    override fun handleToggleInteractionLocation(location: ToggleSettingsItem.InteractionLocation, enabled: Boolean) {
        super.handleToggleInteractionLocation(location, enabled)
    }

    /**
     * Built on first access because getString needs an attached fragment; the first access happens
     * in onCreateView. The order of sections and rows here is the order on screen.
     */
    val page: SettingsPage by lazy {
        return@lazy SettingsPage(
                getString(R.string.settingsList_notificationsTitle),
                listOf(
                        SettingsSection("Main Notifications", listOf(
                                ToggleSettingsItem(
                                        getString(R.string.settingsList_notificationsLikes),
                                        interactionLocation = ToggleSettingsItem.InteractionLocation.LIKES
                                ),
                                ToggleSettingsItem(
                                        getString(R.string.settingsList_notificationsNewFollowers),
                                        interactionLocation = ToggleSettingsItem.InteractionLocation.NEW_FOLLOWERS
                                ),
                                ToggleSettingsItem(
                                        getString(R.string.settingsList_notificationsComments),
                                        interactionLocation = ToggleSettingsItem.InteractionLocation.COMMENTS
                                ),
                                ToggleSettingsItem(
                                        getString(R.string.settingsList_notificationsMentions),
                                        interactionLocation = ToggleSettingsItem.InteractionLocation.MENTIONS
                                ),
                                ToggleSettingsItem(
                                        getString(R.string.settingsList_notificationsCrewInvitations),
                                        interactionLocation = ToggleSettingsItem.InteractionLocation.INVITATIONS
                                ),
                                ToggleSettingsItem(
                                        getString(R.string.settingsList_notificationsCrewJoined),
                                        interactionLocation = ToggleSettingsItem.InteractionLocation.JOINED_YOUR_CREW
                                )
                        ))
                )
        )
    }

    /**
     * The list is set up only when the inflated root is itself a RecyclerView; any other root is
     * returned without an adapter.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(
            R.layout.fragment_stream_list,
            container,
            false
    ).apply {
        (this as? RecyclerView)?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            // setHasFixedSize above tells RecyclerView that its own size does not change with the
            // adapter's contents, so it can skip re-measuring.
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // Makes this fragment the SettingsClickHandler for every row; building the items here
            // evaluates the lazy page.
            recyclerView.adapter = SettingsAdapter(this@SettingsNotificationListFragment, getSettingsItems())
        }
    }

    override fun handleInteraction(item: BaseSettingsItem) {
        // Nothing right now.
    }

    /**
     * Flattens the sections in order and drops their headings: the single section of six toggles
     * gives six items, LIKES first and JOINED_YOUR_CREW last.
     */
    private fun getSettingsItems(): List<BaseSettingsItem> {
        val settingsItems = mutableListOf<BaseSettingsItem>()
        this.page.settingsSections.forEach { section: SettingsSection ->
            settingsItems.addAll(section.items)
        }
        return settingsItems
    }
}
