/*
 * Turns the shared welcome screen into the account-created confirmation: creating an instance ends
 * the account-creation trace, and the view model is supplied through the companion's invoke
 * lambda. When the layout is set up, the header and message are restyled, their texts are replaced
 * and the main button and photo image get click handlers. Once the view exists, the session user's
 * info stream fills the entity name with the artist name. That subscription is disposed with the
 * view.
 */
package net.welvedor.loudly.ui.components.login

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.dravalor.android.js.extensions.MetricsConverter
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.utility.TraceName

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.ui.analyticsTryTrackClick
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.monitoring.accountCreation
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate

class UserCreatedFragment : WelcomeFragment() {

    companion object {

        /**
         * Stores the lambda on the factory behind the viewModel property, so it must be set before
         * that property is first read.
         */
        operator fun invoke(init: () -> UserCreatedFragment.ViewModel):
                UserCreatedFragment {

            return UserCreatedFragment().apply {
                this.viewModelFactory.makeViewModel = init
            }
        }
    }

    init {
        // Reaching this screen completes the account creation trace
        Services.shared.monitorService.endTrace(TraceName.accountCreation)
    }

    interface Delegate {

        fun dismiss(source: UserCreatedFragment)
    }

    /**
     * Holds only the optional delegate; with a null delegate the main button just records the
     * click.
     */
    class ViewModel(val delegate: Delegate?) : androidx.lifecycle.ViewModel()

    private val viewModelFactory = LambdaFactory<ViewModel>()

    private val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    override fun initLayout(view: View) {
        adjustUI(view)
        adjustText(view)
        addOnClickListeners(view)
    }

    private fun adjustUI(rootView: View) {

        val header = rootView.findViewById<TextView>(R.id.welcome_header)
        val params = header.layoutParams as ViewGroup.MarginLayoutParams
        // Only the top margin is set: left, right and bottom become zero, replacing any margins
        // from the layout.
        params.setMargins(0, MetricsConverter.convertDpToPx(rootView.context, 135f), 0, 0)

        // Sized in scale-independent pixels, so the message follows the user's font-scale setting.
        rootView.findViewById<TextView>(R.id.welcome_message).setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            16f
        )
    }

    private fun adjustText(rootView: View) {

        val header = rootView.findViewById<TextView>(R.id.welcome_header)
        header.text = getString(R.string.userCreated_header)

        val message = rootView.findViewById<TextView>(R.id.welcome_message)
        message.text = getString(R.string.userCreated_message)

        val button = rootView.findViewById<Button>(R.id.welcome_button)
        button.text = getString(R.string.userCreated_mainButtonTitle)
    }

    private fun addOnClickListeners(view: View) {

        view.findViewById<Button>(R.id.welcome_button).setOnClickListener {
            // Tracked before dismissing, so the click is recorded even if the delegate removes
            // this fragment.
            this.analyticsTryTrackClick(it)
            this.viewModel.delegate?.dismiss(this)
        }

        view.findViewById<ImageView>(R.id.welcome_addPhoto).setOnClickListener {
            this.analyticsTryTrackClick(it)
            this.imageFilePicker.showImageSelectionDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there is no session, user or info stream, nothing subscribes and the entity name
        // keeps its layout text.
        this.baseViewModel.session?.user?.let { user ->
            user.onInfo?.subscribe { userInfo ->
                updateUI(userInfo)
            }?.disposeOnDestroyView()
        }
    }

    private fun updateUI(info: UserInfo?) {
        // With null info or a null artist name, setText(null) leaves the name view empty.
        val displayName = info?.artistName

        // view!! relies on the subscription being disposed with the view, so this runs only while
        // a view exists.
        view!!.findViewById<TextView>(R.id.welcome_entityName).text = displayName
    }
}
