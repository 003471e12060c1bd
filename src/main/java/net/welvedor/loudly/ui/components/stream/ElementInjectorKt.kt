/*
 * Shorthand that builds an ElementInjector from a preparation, an update callback and a mock cell
 * count defaulting to zero.
 */
@file:JvmName("ElementInjectorKt")

package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView

fun <T> injectCells(preparation: ElementCellPreparation, update: (T?, Int, RecyclerView.ViewHolder?) -> Unit, mockCellsCount: Int = 0): ElementInjector<T> {
    return ElementInjector(update = update, preparation = preparation, mockCellsCount = mockCellsCount)
}
