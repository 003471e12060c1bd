/*
 * Screen shown after a crew is joined, reusing CrewCreatedFragment's welcome layout. initLayout
 * replaces the texts with joined-crew wording and rewires the two buttons: the main one opens the
 * crew detail for viewModel.crew, and the other closes the modal. A stack navigation item hides
 * the toolbar.
 */
package net.welvedor.loudly.ui.components.crew

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.navigation.modalPresenter
import com.dravalor.android.js.utility.asOptional

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.user.showCrewDetail

class CrewJoinedFragment : CrewCreatedFragment(), StackNavigationItemProvider {

    /**
     * Replaces the parent's layout setup without calling it: texts are set first, then the
     * listeners.
     */
    override fun initLayout(view: View) {
        adjustText(view)
        addOnClickListeners(view)
    }

    private fun addOnClickListeners(view: View) {
        view.findViewById<Button>(R.id.welcome_otherButton).setOnClickListener {
            modalPresenter?.dismissModalFragment()
        }

        view.findViewById<Button>(R.id.welcome_button).setOnClickListener {
            showCrewDetail(viewModel.crew)
        }
    }

    private fun adjustText(view: View) {
        view.findViewById<TextView>(R.id.welcome_header).text = getString(R.string.crewJoined_header)
        view.findViewById<TextView>(R.id.welcome_message).text = getString(R.string.crewJoined_message)
        view.findViewById<Button>(R.id.welcome_button).text = getString(R.string.crewJoined_mainButtonTitle)
        view.findViewById<Button>(R.id.welcome_otherButton).text = getString(R.string.crewJoined_secondaryButtonTitle)
    }

    /**
     * Built once when the fragment is constructed, and the same instance is returned by every
     * getStackNavigationItem call. Emitting false on toolbarVisibility hides the toolbar for this
     * screen.
     */
    private val stackNavigationItem = StackNavigationItem().apply {
        toolbarVisibility.onNext(false.asOptional())
    }

    override fun getStackNavigationItem() = stackNavigationItem

}
