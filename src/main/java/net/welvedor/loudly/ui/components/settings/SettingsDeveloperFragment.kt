/*
 * Shows a developer settings screen as a flat RecyclerView list built from a single-section
 * SettingsPage. The page is built lazily from the activity's preferences: a toggle for the
 * developer user profile flag, a heading row, and a copyable text row holding a stored token. When
 * the toggle changes, SettingsAdapter reports it back through handleToggleInteractionLocation,
 * which writes the flag to the same activity-private preferences the toggle was read from. Because
 * the page is lazy, its values are read once per fragment instance, on first use in onViewCreated.
 */
package net.welvedor.loudly.ui.components.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.adapters.SettingsAdapter
import net.welvedor.loudly.ui.components.settings.model.BaseSettingsItem
import net.welvedor.loudly.ui.components.settings.model.MainSettingsItem
import net.welvedor.loudly.ui.components.settings.model.SettingCellType
import net.welvedor.loudly.ui.components.settings.model.SettingsItemType
import net.welvedor.loudly.ui.components.settings.model.SettingsPage
import net.welvedor.loudly.ui.components.settings.model.SettingsSection
import net.welvedor.loudly.ui.components.settings.model.ToggleSettingsItem

class SettingsDeveloperFragment : BaseFragment(), StackNavigationItemProvider, SettingsClickHandler {

    private val stackNavigationItem: StackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    /**
     * The lazy initializer needs getString and the activity, so it must not be reached before the
     * fragment is attached. onViewCreated is its first and only user.
     */
    private val page: SettingsPage by lazy {
        val developerSectionItems: List<BaseSettingsItem> = listOf(
            ToggleSettingsItem(
                title = getString(R.string.settingsList_developUserProfile),
                settingsCellType = SettingCellType.NOTIFICATIONS,
                interactionLocation = ToggleSettingsItem.InteractionLocation.DEVELOPER_USER_PROFILE,
                isChecked = activity?.getPreferences(Context.MODE_PRIVATE)?.getBoolean(
                    DEVELOPER_USER_PROFILE_KEY,
                    false
                ) ?: false
            ),
            MainSettingsItem(
                title = "Firebase token",
                typeSettings = SettingsItemType.TITLE,
                settingsCellType = SettingCellType.SETTINGS
            ),
            MainSettingsItem(
                title = activity?.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
                    ?.getString("token", "") ?: "empty",
                typeSettings = SettingsItemType.TITLE,
                settingsCellType = SettingCellType.TEXT_CELL
            )
        )

        SettingsPage(
            title = "",
            settingsSections = listOf(
                SettingsSection(
                    title = "",
                    items = developerSectionItems
                )
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stream_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the title that the stack navigation shows for this screen.
        stackNavigationItem.title.onNext(getString(R.string.settingsList_developerSettings).asOptional())
        val recyclerView: RecyclerView = requireView().findViewById(R.id.streamList_recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val adapter =
            SettingsAdapter(
                handler = this@SettingsDeveloperFragment,
                items = getSettingsItems()
            )
        recyclerView.adapter = adapter
    }

    /**
     * Concatenates the items of every section in order. Section titles are dropped, so the adapter
     * only ever receives rows.
     */
    private fun getSettingsItems(): List<BaseSettingsItem> {
        val sectionsList = mutableListOf<BaseSettingsItem>()

        page.settingsSections.forEach { sectionsList.addAll(it.items) }
        return sectionsList
    }

    override fun handleToggleInteractionLocation(
        location: ToggleSettingsItem.InteractionLocation,
        checked: Boolean
    ) {
        // With no activity attached, the change is not saved. Only the developer user profile
        // location is stored, and all other locations are ignored.
        activity?.getPreferences(Context.MODE_PRIVATE)?.let { preferences: SharedPreferences ->
            when (location) {
                ToggleSettingsItem.InteractionLocation.DEVELOPER_USER_PROFILE -> {
                    val editor = preferences.edit()
                    editor.putBoolean(DEVELOPER_USER_PROFILE_KEY, checked)
                    // apply writes to disk in the background, while the new value is visible to
                    // later reads right away.
                    editor.apply()
                }
                else -> Unit
            }
        }
    }

    override fun handleInteraction(item: BaseSettingsItem) {

    }

    companion object {
        /**
         * Public constant so other code can read the same flag from the activity's preferences.
         */
        const val DEVELOPER_USER_PROFILE_KEY =
            "net.welvedor.loudly.isDeveloperUserProfileEnabled"
    }
}
