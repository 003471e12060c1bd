/*
 * Optional hooks for views created in a stream list; both default to doing nothing.
 */
package net.welvedor.loudly.ui.helpers

import android.view.View

interface StreamListEventCallback {
    fun onTopLayoutCreated(view: View) {}
    fun onDefaultViewCreated(view: View) {}
}
