/*
 * Shows the privacy settings screen: a privacy policy entry, a spacer and a switch for Firebase
 * Analytics collection, laid out in a RecyclerView through SettingsAdapter. The lazily built page
 * is flattened into one list for the adapter. The adapter reports taps back through
 * handleInteraction and switch changes through handleToggleInteractionLocation. The switch state
 * lives in the activity's private preferences under firebaseEnabledKey, defaulting to enabled, and
 * both view creation and each toggle push that value into FirebaseAnalytics' collection flag.
 */
package net.welvedor.loudly.ui.components.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.adapters.SettingsAdapter
import net.welvedor.loudly.ui.components.settings.model.BaseSettingsItem
import net.welvedor.loudly.ui.components.settings.model.MainSettingsItem
import net.welvedor.loudly.ui.components.settings.model.PrivacySettingsItem
import net.welvedor.loudly.ui.components.settings.model.SettingCellType
import net.welvedor.loudly.ui.components.settings.model.SettingsItemType
import net.welvedor.loudly.ui.components.settings.model.SettingsPage
import net.welvedor.loudly.ui.components.settings.model.SettingsSection
import net.welvedor.loudly.ui.components.settings.model.ToggleSettingsItem
import net.welvedor.loudly.ui.navigation.getStackNavigator

class SettingsPrivacyFragment : BaseFragment(), StackNavigationItemProvider, SettingsClickHandler {

    private val stackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    /**
     * Preference key used both by the read in isFirebaseAnalyticsEnabled and by the write in
     * handleToggleInteractionLocation, so both sides stay tied to this one string.
     */
    private val firebaseEnabledKey = "net.welvedor.loudly.isFirebaseAnalyticsEnabled"

    /**
     * Built on first access, which happens in onViewCreated, so the getString calls need the
     * fragment attached by then. The toggle's isChecked is read once here and is not refreshed for
     * this fragment instance if the preference changes later.
     */
    val page: SettingsPage by lazy {
        SettingsPage("", listOf(
            SettingsSection("", listOf(

                PrivacySettingsItem(
                    title = getString(R.string.settingsList_privacyPolicy).toUpperCase(),
                    typeSettings = SettingsItemType.TITLE_PRIMARY,
                    interactionLocation = PrivacySettingsItem.InteractionLocation.PRIVACY_POLICY
                ),

                MainSettingsItem(
                    title = "",
                    typeSettings = SettingsItemType.SPACING,
                    settingsCellType = SettingCellType.SPACING
                ),

                ToggleSettingsItem(
                    title = getString(R.string.settingsList_firebaseAnalytics),
                    settingsCellType = SettingCellType.NOTIFICATIONS,
                    interactionLocation = ToggleSettingsItem.InteractionLocation.GOOGLE_ANALYTICS,
                    isChecked = isFirebaseAnalyticsEnabled()
                )
            ))
        ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stackNavigationItem.title.onNext(getString(R.string.settingsList_privacy).asOptional())

        with(requireView().findViewById<RecyclerView>(R.id.streamList_recyclerView)) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = SettingsAdapter(this@SettingsPrivacyFragment, getSettingsItems())
        }

        // Reapplies the stored choice to FirebaseAnalytics on each view creation, so collection
        // follows the preference even before the user touches the switch.
        setFirebaseAnalyticsEnabled(isFirebaseAnalyticsEnabled())
    }

    /**
     * Flattens the sections in order into one list; with the single section above it yields three
     * items: the policy title, the spacing and the analytics toggle.
     */
    private fun getSettingsItems(): List<BaseSettingsItem> {
        return mutableListOf<BaseSettingsItem>().apply {
            page.settingsSections.forEach { section ->
                section.items.forEach { cell ->
                    add(cell)
                }
            }
        }
    }

    /**
     * Only the privacy policy item acts on a tap; other item kinds and locations fall through with
     * no effect.
     */
    override fun handleInteraction(item: BaseSettingsItem) {
        when (item) {
            is PrivacySettingsItem -> {
                when(item.interactionLocation) {

                    PrivacySettingsItem.InteractionLocation.PRIVACY_POLICY -> {
                        startBrowserIntent(getString(R.string.settingsList_privacyPolicy),
                            "https://www.iubenda.com/privacy-policy/PRIVACY_POLICY_ID/full-legal")
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Returns the stored flag, or true when nothing has been saved yet. It also returns true when
     * the fragment has no activity, because the early return inside apply is then skipped.
     */
    private fun isFirebaseAnalyticsEnabled() : Boolean {
        activity?.getPreferences(Context.MODE_PRIVATE)?.apply {
            return getBoolean(firebaseEnabledKey, true)
        }
        return true
    }

    override fun handleToggleInteractionLocation(location: ToggleSettingsItem.InteractionLocation,
                                                 checked: Boolean) {

        when(location) {
            ToggleSettingsItem.InteractionLocation.GOOGLE_ANALYTICS -> {
                // If the fragment is detached, activity is null and neither the preference nor the
                // analytics flag changes.
                activity?.getPreferences(Context.MODE_PRIVATE)?.apply {
                    with (this.edit()) {
                        putBoolean(firebaseEnabledKey, checked)
                        // apply writes the preference asynchronously; the analytics flag is set
                        // right after without waiting for the write to finish.
                        apply()

                        setFirebaseAnalyticsEnabled(checked)
                    }
                }
            }

            else -> {}
        }
    }

    private fun setFirebaseAnalyticsEnabled(isEnabled: Boolean) {
        // Does nothing while the fragment has no context.
        context?.let {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(it)
            firebaseAnalytics.setAnalyticsCollectionEnabled(isEnabled)
        }
    }

    private fun startBrowserIntent(title: String, url: String) {
        // Pushes a page fragment for the URL onto the stack navigator; if no navigator is found,
        // the tap is dropped.
        this.getStackNavigator()?.pushFragment(BrowseLinkFragment.newInstance(url, title))
    }

    // region View lifecycle

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout must contain streamList_recyclerView, which onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_stream_list, container, false)
    }

    // endregion
}
