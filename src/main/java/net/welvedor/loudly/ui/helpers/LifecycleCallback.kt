/*
 * A single-method contract that receives a view together with the fragment it belongs to.
 */
package net.welvedor.loudly.ui.helpers

import android.view.View

import androidx.fragment.app.Fragment

interface LifecycleCallback {
    fun onViewCreated(view: View, source: Fragment)
}
