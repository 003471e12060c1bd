/*
 * Common base for Discover rows: a lifecycle-aware holder that each section fills from a
 * DiscoverItem in bind.
 */
package net.welvedor.loudly.ui.components.discover

import android.view.View

import net.welvedor.loudly.ui.helpers.LifecycleViewHolder

abstract class DiscoverViewHolder(view: View) : LifecycleViewHolder(view) {
    abstract fun bind(model: DiscoverItem)
}
