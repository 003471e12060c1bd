/*
 * Forwards fragment view-creation events to a weakly held LifecycleCallback, dropping them when
 * none is set or it has been collected, and releases that reference when the ViewModel is cleared.
 */
package net.welvedor.loudly.ui.navigation.main

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import java.lang.ref.WeakReference

import net.welvedor.loudly.ui.helpers.LifecycleCallback

class MainNavigationViewModel : ViewModel(), LifecycleCallback {

    var delegateSink: WeakReference<LifecycleCallback>? = null

    override fun onViewCreated(view: View, source: Fragment) {
        delegateSink?.get()?.onViewCreated(view, source)
    }

    override fun onCleared() {
        super.onCleared()
        delegateSink?.clear()
        delegateSink = null
    }
}
