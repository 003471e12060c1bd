/*
 * Singleton Navigator that relays each navigate call to navigateAction, which must be assigned
 * first or the lateinit access throws.
 */
package net.welvedor.loudly.ui.helpers

import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NavigatorHolder @Inject constructor() : Navigator {

    lateinit var navigateAction: ((NavigationTarget) -> Unit)

    override fun navigate(target: NavigationTarget) {
        navigateAction.invoke(target)
    }

}
