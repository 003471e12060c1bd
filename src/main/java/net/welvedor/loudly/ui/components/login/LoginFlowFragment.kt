/*
 * Hosts the login screens in a stack navigator that starts at LoginSelectionFragment with the
 * toolbar hidden. It also serves as the LoginData that child fragments find by walking up their
 * parents. A child sets loginVariant and then calls commitCurrentLoginVariant, which passes the
 * variant, error handler and flag to the Delegate held by the ViewModel. proceedToWelcomeScreen is
 * forwarded to the same delegate.
 */
package net.welvedor.loudly.ui.components.login

import com.dravalor.android.js.mucoarena.session.Session
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.navigation.StackNavigatorFragment

/**
 * LoginFlowFragment is the host for the view hierarchy
 * of the login UI.
 *
 * It is created with and communicates with an instance of [ViewModel].
 */
class LoginFlowFragment : StackNavigatorFragment(), LoginData, AnalyticsComponentAssociated {

    override fun getDefaultAnalyticsComponentName() = "Authentication"

    interface Delegate {
        fun loginFlowFragmentRequestLoginWithVariant(
            loginFlowFragment: LoginFlowFragment,
            variant: LoginData.Variant?,
            onErrorAction: ((Throwable) -> Unit)? = null,
            accountCreated: Boolean = false
        )

        fun proceedToWelcomeScreen(session: Session)
    }

    class ViewModel internal constructor(val delegate: Delegate) : androidx.lifecycle.ViewModel()

    companion object {
        /**
         * Lets callers write LoginFlowFragment { ... }. The lambda is stored in the factory, not
         * called here.
         */
        operator fun invoke(init: () -> ViewModel): LoginFlowFragment {
            val f = LoginFlowFragment()
            f.viewModelFactory.makeViewModel = init
            return f
        }
    }

    init {
        // The stack opens on the login selection screen.
        rootFragment = LoginSelectionFragment()
        isToolbarVisible = false
    }

    /**
     * This initializer runs after the init block above, because initializers follow declaration
     * order.
     */
    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    /**
     * Stays null until a child screen sets it, and committing while it is null passes null to the
     * delegate.
     */
    override var loginVariant: LoginData.Variant? = null

    override fun commitCurrentLoginVariant(onError: ((Throwable) -> Unit)?, accountCreated: Boolean) {
        viewModel.delegate.loginFlowFragmentRequestLoginWithVariant(this, loginVariant, onError, accountCreated)
    }

    override fun proceedToWelcomeScreen(session: Session) {
        viewModel.delegate.proceedToWelcomeScreen(session)
    }
}
