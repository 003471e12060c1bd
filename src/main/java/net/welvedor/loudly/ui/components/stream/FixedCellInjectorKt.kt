/*
 * Builds a FixedCellInjector, taking the preparation first and the update lambda second.
 */
@file:JvmName("FixedCellInjectorKt")

package net.welvedor.loudly.ui.components.stream

import androidx.recyclerview.widget.RecyclerView

fun injectCells(
    preparation: FixedCellPreparation,
    update: (Int, RecyclerView.ViewHolder) -> Unit,
    cellsCount: Int
) = FixedCellInjector(update, preparation, cellsCount)
