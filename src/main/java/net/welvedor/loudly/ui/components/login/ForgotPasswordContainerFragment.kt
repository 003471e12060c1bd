/*
 * Shows a single-page pager where the user enters an email to request a password reset. The lazily
 * built item list gives that page its texts, an email check and the reset action, and
 * onViewCreated hands the list to a ProfileCreationAdapter on the pager. A submitted address goes
 * to the arena service's resetPassword while a progress display is shown. Success opens a dialog
 * whose button navigates back, and failure disables the current page and shows the error.
 */
package net.welvedor.loudly.ui.components.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import java.util.regex.Pattern
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsFindFirstContainer
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.ui.components.account_creation.AccountContainerBaseFragment
import net.welvedor.loudly.ui.components.account_creation.ProfileCreationAdapter
import net.welvedor.loudly.ui.components.account_creation.model.ItemType
import net.welvedor.loudly.ui.components.account_creation.model.ProfileCreationItem
import net.welvedor.loudly.ui.extensions.createDialog
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.helpers.NonSwipeableViewPager

class ForgotPasswordContainerFragment: AccountContainerBaseFragment(), AnalyticsComponentAssociated {

    override fun getDefaultAnalyticsComponentName() = "ForgotPassword"

    /**
     * Built on first read, which happens in onViewCreated while the fragment is attached. Any text
     * whose context lookup gives null becomes an empty string.
     */
    val items by lazy {
        listOf(ProfileCreationItem(
            context?.getString(R.string.forgotPassword_header) ?: "",
            context?.getString(R.string.forgotPassword_description) ?: "",
            context?.getString(R.string.forgotPassword_inputHint) ?: "",
            context?.getString(R.string.forgotPassword_nextButtonLabel) ?: "",
            this::validateEmail,
            type = ItemType.FORGOT_PASSWORD,
            action = this::resetPassword
        ))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_forgot_password_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is kept in the inherited itemsAdapter field before it is attached to the
        // pager.
        itemsAdapter = ProfileCreationAdapter(childFragmentManager, items, analyticsFindFirstContainer())
        requireView().findViewById<NonSwipeableViewPager>(R.id.forgotPasswordContainer_viewPager).adapter = itemsAdapter

        val backButton = requireView().findViewById<ImageButton>(R.id.forgotPasswordContainer_backButton)
        backButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Called by the page's action with the email text.
     */
    private fun resetPassword(email: String) {
        val disposable = Services.shared.arena
            .resetPassword(email)
            .withProgressDisplay(context)
            .subscribe({ message ->
                val dialog = context?.let {
                    // The message from the service becomes the dialog body. Pressing the right
                    // button navigates back and leaves this screen.
                    it.createDialog(
                        message,
                        getString(R.string.forgotPassword_successDialogTitle),
                        "",
                        getString(R.string.forgotPassword_successDialogRightButton)
                    ) {
                        activity?.onBackPressed()
                    }
                }
                // If the fragment had no context, dialog is null and nothing is shown.
                dialog?.show()
            }, { error ->
                requireView().findViewById<NonSwipeableViewPager>(R.id.forgotPasswordContainer_viewPager).also { viewPager ->
                    getAccountCreationFragmentAtPosition(viewPager.currentItem)?.disabledUI()
                }
                // The page at the pager's current position has just been put into its disabled
                // state. The error is then shown only if a context is still available.
                context?.showError(error)
            })
        // Ties the subscription to the view's lifetime, so callbacks that look up views do not run
        // after the view is gone.
        disposable.disposeOnDestroyView()
    }

    private fun validateEmail(input: String): Boolean {
        return Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}", Pattern.CASE_INSENSITIVE)
            .matcher(input)
            .matches()
    }
}
