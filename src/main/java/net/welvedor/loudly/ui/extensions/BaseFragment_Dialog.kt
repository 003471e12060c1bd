package net.welvedor.loudly.ui.extensions

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.navigation.getStackNavigator

/**
 * Shows simple dialog just with close button and clears
 * all navigation stack on close.
 * Works under requirement that parent activity of fragment
 * has [StackNavigator] implementation.
 *
 * @param message The message to be shown.
 * @param title The title of the dialog.
 * @param buttonTitle The button title to "close" dialog.
 */
fun BaseFragment.showDialogAndClearNavigationStack(
    message: String?,
    title: String = "",
    buttonTitle: String = getString(R.string.close)
): Unit? =
    context?.confirmationDialog(
        message = message,
        title = title,
        buttonTitle = buttonTitle
    ) {
        // Runs only when the close button is pressed; without a stack navigator on the parent
        // activity nothing is cleared.
        getStackNavigator()?.clearNavigationStack()
    }?.show()
