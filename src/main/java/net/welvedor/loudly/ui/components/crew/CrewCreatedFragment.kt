/*
 * Shows the confirmation screen after a crew is created by reusing the welcome layout: it relabels
 * the welcome views, shows or hides them, and wires its buttons to the crew detail and the
 * invitable user list. Its ViewModel comes from viewModelFactory, which is filled either by the
 * invoke lambda or, in onCreate, from the crew property. Once the view exists, each CrewInfo
 * emitted by the crew's onInfo fills in the name, logo and location until the view is destroyed.
 */
package net.welvedor.loudly.ui.components.crew

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.CrewInfo
import com.dravalor.android.js.utility.TraceName
import net.welvedor.loudly.R
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.monitoring.crewCreation
import net.welvedor.loudly.ui.components.login.WelcomeFragment
import net.welvedor.loudly.ui.components.user.showCrewDetail
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.helpers.HexagonImageView

open class CrewCreatedFragment : WelcomeFragment() {

    /**
     * Holds the lambda that the delegate below uses to build the ViewModel, so makeViewModel must
     * be set before viewModel is first read.
     */
    private val viewModelFactory = LambdaFactory<ViewModel>()

    protected val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    companion object {
        // Lets callers write CrewCreatedFragment { ViewModel(crew) }, storing the lambda on the
        // new instance.
        operator fun invoke(init: () -> ViewModel) = CrewCreatedFragment().apply {
            viewModelFactory.makeViewModel = init
        }
    }

    init {
        // Runs at construction, so the crew-creation trace ends when the fragment is instantiated,
        // including through invoke, not when it appears.
        Services.shared.monitorService.endTrace(TraceName.crewCreation)
    }

    /**
     * If set before onCreate, this crew replaces any lambda supplied through invoke.
     */
    var crew: Crew? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        crew?.let {
            viewModelFactory.makeViewModel = {
                ViewModel(crew = it)
            }
        }
    }

    /**
     * Sets the texts first, then visibility, then the click handlers, and finally captures the
     * back key.
     */
    override fun initLayout(view: View) {
        adjustText(view)
        modifyViewsVisibility(view)
        addOnClickListeners(view)
        disableBackButton(view)
    }

    private fun adjustText(rootView: View) {
        rootView.findViewById<TextView>(R.id.welcome_header).text = getString(R.string.crewCreated_header)
        rootView.findViewById<Button>(R.id.welcome_button).text = getString(R.string.crewCreated_mainButtonTitle)
        rootView.findViewById<TextView>(R.id.welcome_message).text = getString(R.string.crewCreated_message)
    }

    private fun modifyViewsVisibility(rootView: View) {
        rootView.findViewById<ImageView>(R.id.welcome_addPhoto).visibility = View.GONE
        rootView.findViewById<Button>(R.id.welcome_otherButton).visibility = View.VISIBLE
        rootView.findViewById<HexagonImageView>(R.id.welcome_hexagonImage).visibility = View.VISIBLE
        rootView.findViewById<ImageView>(R.id.welcome_image).visibility = View.GONE

        rootView.findViewById<TextView>(R.id.welcome_header).visibility = View.VISIBLE
    }

    private fun addOnClickListeners(rootView: View) {
        rootView.findViewById<Button>(R.id.welcome_otherButton).setOnClickListener {
            showCrewDetail(viewModel.crew)
        }

        rootView.findViewById<Button>(R.id.welcome_button).setOnClickListener {
            showInvitableUserList(viewModel.crew)
        }
    }

    private fun addLocationLabelIfNeeded(locationName: String?) {
        // A null name gives null != false, which is true, and "" gives true != false, also true,
        // so only a non-empty name such as "Oslo" reaches the label.
        if (locationName?.isEmpty() != false) {
            return
        }

        view?.findViewById<TextView>(R.id.welcome_location)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.welcome_location)?.let {
            it.text = locationName
        }
    }

    private fun disableBackButton(rootView: View) {
        // Without focus the root view would not receive the key events that the listener below
        // inspects; returning false for other keys lets them pass on.
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        // Swallow the back key so the user can't leave this screen with it
        rootView.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The subscription is disposed with the view, so updateUI runs only while a view exists.
        viewModel.crew.onInfo.subscribe {
            updateUI(it)
        }?.let {
            it.disposeOnDestroyView()
        }
    }

    fun updateUI(crew: CrewInfo) {
        // Throws if it is called when no view is present.
        view!!.findViewById<TextView>(R.id.welcome_entityName).text = crew.name

        view?.context?.let { context ->
            context.loadImageWithPlaceholder(
                crew.profileImagePath,
                R.drawable.crew_logo_default,
                view?.findViewById<HexagonImageView>(R.id.welcome_hexagonImage)
            )
        }

        addLocationLabelIfNeeded(crew.location?.name)
    }

    /**
     * Holds the mutable crew that both click handlers and the onInfo subscription read.
     */
    class ViewModel(
        var crew: Crew
    ) : androidx.lifecycle.ViewModel()
}
