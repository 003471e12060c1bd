/*
 * Gives each RecyclerView holder its own lifecycle, so observers can be scoped to a single row.
 * The lifecycle is CREATED on construction, RESUMED when attached to the window and DESTROYED when
 * recycled. An adapter such as LifecycleRecyclerAdapter must forward these events for the states
 * to advance.
 */
package net.welvedor.loudly.ui.helpers

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

abstract class LifecycleViewHolder(view: View): RecyclerView.ViewHolder(view), LifecycleOwner {
    private val lifecycleRegistry  = LifecycleRegistry(this)

    init {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    open fun onViewAttachedToWindow() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    fun onViewRecycled() {
        // Moving to DESTROYED removes LiveData observers bound to this holder, so a recycled row
        // stops receiving updates.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }
}
