/*
 * Connects a ProfileCreationAdapter to keyboard handling, so that each change of page hides or
 * shows the soft keyboard. Subclasses assign itemsAdapter and then read pages by position or take
 * the current one.
 */
package net.welvedor.loudly.ui.components.account_creation

import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.extensions.hideKeyboard

abstract class AccountContainerBaseFragment : BaseFragment() {

    /**
     * Returns null when there is no adapter or when the item at that position is not a
     * ProfileCreationFragment.
     */
    protected fun getAccountCreationFragmentAtPosition(position: Int): ProfileCreationFragment?
            = itemsAdapter?.getItem(position) as? ProfileCreationFragment

    // Hides the keyboard on the location page, shows it for input on every other profile creation page
    private fun setupShowKeyboardOnPageChange() {
        itemsAdapter?.currentFragment?.let {
            // The subscription is tied to the view lifetime through disposeOnDestroyView.
            // distinctUntilChanged drops repeated emissions of the same fragment.
            it.distinctUntilChanged()?.subscribe { nextFragment ->
                if (nextFragment is LocationProfileCreationFragment)
                    // post defers the keyboard call to a later pass of the view's message queue
                    // instead of running it inside the emission.
                    view?.post { nextFragment.hideKeyboard() }
                else if (nextFragment is ProfileCreationFragment)
                    view?.post {
                        nextFragment.showKeyboardForInput()
                    }
            }?.disposeOnDestroyView()
        }
    }


    /**
     * Reads the adapter's latest fragment value and yields null when it is not a profile creation
     * page.
     */
    protected val currentFragment get() = itemsAdapter?.currentFragment?.value as? ProfileCreationFragment

    protected var itemsAdapter : ProfileCreationAdapter? = null
        set(value) {
            field = value

            // Every assignment subscribes again. Assigning null subscribes nothing because of the
            // safe call.
            setupShowKeyboardOnPageChange()
        }

}
