/*
 * Switches a view between VISIBLE and GONE and can also enable or disable it; a null isEnabled
 * leaves that state untouched.
 */
package net.welvedor.loudly.ui.extensions

import android.view.View
import com.dravalor.android.js.extensions.disable
import com.dravalor.android.js.extensions.enable

fun View.setVisibility(isVisible: Boolean, isEnabled: Boolean? = null) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
    isEnabled?.let {
        if (it)
            enable()
        else disable()
    }
}
