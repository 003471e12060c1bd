/*
 * Lets a state cell name the CollectionViewState it appears in, its view type, and optionally bind
 * its holder.
 */
package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView

interface CollectionViewStateCellHandling {
    fun bind(holder: RecyclerView.ViewHolder, position: Int) {
        // No action necessary
    }

    val cellType: Int

    fun shouldDisplayCellFor(state: CollectionViewState): Boolean
}
