/*
 * Chains back-button handling through nested fragments. While started, each instance registers
 * itself as a handler with its nearest propagator and in turn collects handlers from its
 * descendants. A back press is offered to child handlers first, newest first, and only then to
 * this fragment's own back stack.
 */
package net.welvedor.loudly.ui.navigation.base

import com.dravalor.android.js.navigation.BackButtonPropagation
import com.dravalor.android.js.navigation.nearestPropagator
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.navigation.getStackNavigator

open class NavigationFragment : BaseFragment(), BackButtonPropagation, BackButtonPropagation.Handler {

    /**
     * Kept in registration order; iterated from the end so the most recently started child gets
     * the first chance.
     */
    private val childHandlers = mutableListOf<BackButtonPropagation.Handler>()
    private var propagator: BackButtonPropagation? = null
        set(value) {
            // Removing from the old propagator before adding to the new keeps this fragment
            // registered in at most one place.
            field?.removeBackButtonPressedHandler(this)
            field = value
            field?.addBackButtonPressedHandler(this)
        }

    override fun onDidHandleBackButtonPressed(): Boolean {
        return when {
            onDidChildHandleBackButtonPressed() -> true
            onDidFragmentManagerHandleBackButtonPressed() -> true
            else -> false
        }
    }

    private fun onDidChildHandleBackButtonPressed(): Boolean {
        if (childHandlers.isEmpty()) {
            return false
        }
        for (i in childHandlers.size - 1 downTo 0) {
            if (childHandlers[i].onDidHandleBackButtonPressed()) {
                return true
            }
        }
        return false
    }

    /**
     * Consumes the press whenever the back stack is non-empty, popping through the stack navigator
     * when one is found, otherwise directly.
     */
    open protected fun onDidFragmentManagerHandleBackButtonPressed(): Boolean {
        return when {
            childFragmentManager.backStackEntryCount > 0 -> {
                if (getStackNavigator() == null) {
                    childFragmentManager.popBackStack()
                } else {
                    getStackNavigator()?.popLastFragmentFromNavigationStack()
                }
                true
            }
            else -> false
        }
    }

    override fun addBackButtonPressedHandler(handler: BackButtonPropagation.Handler) {
        childHandlers.add(handler)
    }

    override fun removeBackButtonPressedHandler(handler: BackButtonPropagation.Handler) {
        childHandlers.remove(handler)
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so stopped fragments never receive back
        // presses.
        propagator = nearestPropagator()
    }

    override fun onStop() {
        super.onStop()
        propagator = null
    }
}
