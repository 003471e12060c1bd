/*
 * Shows a block of license text on its own screen in the stack navigation. The caller fills
 * licenses with the text, and the view is inflated from fragment_settings_licenses_info. The text
 * is copied into the licenses_container TextView in a runnable posted to that view, and the
 * navigation title is set alongside it.
 */
package net.welvedor.loudly.ui.components.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment

class SettingsLicenseInfoFragment : BaseFragment(), StackNavigationItemProvider {
    /**
     * A null value leaves the text view empty.
     */
    var licenses: String? = null

    private val stackNavigationItem: StackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings_licenses_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text is assigned in a posted runnable, not straight away. A licenses value set after
        // onViewCreated but before the runnable runs is still the one displayed.
        requireView().findViewById<TextView>(R.id.licenses_container).post {
            requireView().findViewById<TextView>(R.id.licenses_container).text =
                licenses
        }

        stackNavigationItem.title.onNext(getString(R.string.openSource_title).asOptional())
    }
}
