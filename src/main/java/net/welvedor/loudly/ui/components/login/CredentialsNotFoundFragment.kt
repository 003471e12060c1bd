/*
 * Shows the screen for when no shared account was found. Its single button registers a continue
 * interaction under the NoMMJLogin component and pops this fragment off the stack navigator,
 * returning to the previous screen.
 */
package net.welvedor.loudly.ui.components.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsRegisterInteraction
import net.welvedor.loudly.analyticstracking.ui.analyticsTryTrackClick
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.navigation.getStackNavigator

class CredentialsNotFoundFragment : BaseFragment(), AnalyticsComponentAssociated {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_credentials_not_found, container, false)
        view.initLayout()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsRegisterInteraction(
            "continue" to (requireView().findViewById<Button>(R.id.credentialsNotFound_confirm))
        )
    }

    private fun View.initLayout() {
        // The click is tracked before navigation; the button is also registered by name in
        // onViewCreated, after the view exists.
        findViewById<Button>(R.id.credentialsNotFound_confirm).setOnClickListener {
            analyticsTryTrackClick(it)
            // If no stack navigator is found, the safe call makes the click only track analytics.
            getStackNavigator()?.popLastFragmentFromNavigationStack()
        }
    }

    override fun getDefaultAnalyticsComponentName() = "NoMMJLogin"
}
