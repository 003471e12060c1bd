package net.welvedor.loudly.ui.components.account_creation

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import net.welvedor.loudly.ui.navigation.stackNavigator

fun Fragment.showFindMyLocationFragment(locationDelegate: FindLocationFragment.Delegate, searchString: String?) {
    val fragment = FindLocationFragment.invoke {
        FindLocationFragment.ViewModel().apply {
            // Held weakly so this screen does not keep the delegate alive after it goes away.
            delegate = WeakReference(locationDelegate)
            searchText = searchString
        }
    }
    // Nothing is shown when there is no stack navigator.
    stackNavigator?.pushFragment(fragment)
}
