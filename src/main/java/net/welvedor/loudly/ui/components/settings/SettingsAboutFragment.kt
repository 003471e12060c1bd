/*
 * Shows the app version, and when more-info is tapped, reads licenses/license.txt from assets and
 * pushes a SettingsLicenseInfoFragment holding that text onto the stack navigator. The toolbar
 * title is published through the stack navigation item.
 */
package net.welvedor.loudly.ui.components.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional
import kotlinx.android.synthetic.main.fragment_about.*
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.extensions.applicationVersion
import net.welvedor.loudly.ui.navigation.getStackNavigator

class SettingsAboutFragment : BaseFragment(), StackNavigationItemProvider {

    private val stackNavigationItem = StackNavigationItem()
    override fun getStackNavigationItem(): StackNavigationItem = stackNavigationItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null context makes the version argument null in the formatted string.
        about_version.text = resources.getString(R.string.about_version, context?.applicationVersion())
        about_moreInfo?.setOnClickListener { openMoreLicenseInfoFragment() }

        // Update stack navigator title
        stackNavigationItem.title.onNext(getString(R.string.aboutLoudly_toolbarTitle).asOptional())
    }

    private fun openMoreLicenseInfoFragment() {
        // Assets need a context, so without one the tap does nothing.
        val context = context ?: return
        // The whole file is read into memory on the calling thread, and use closes the reader even
        // if reading throws. A missing asset makes open throw.
        val licenses = context.assets.open("licenses/license.txt").bufferedReader().use { it.readText() }
        // licenses is set before the push. With no stack navigator, the text that was read is
        // discarded.
        getStackNavigator()?.pushFragment(SettingsLicenseInfoFragment().also {
            it.licenses = licenses
        })
    }
}
