package net.welvedor.loudly.ui.components.user

import androidx.fragment.app.Fragment

// Every implementing Fragment will be pushed into the stack, never modally, regardless of
// wishes of the sender.
interface NeverModalPushToStack {
    // Present a fragment from the sender component.
    fun showNeverModalPushToStack(fragment: Fragment, sender: Any?)
}
