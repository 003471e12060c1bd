/*
 * Maps a filter to its upper-cased name, or to null for None.
 */
@file:JvmName("FiltersKt")

package net.welvedor.loudly.ui.components.recorder.filters

import java.util.Locale

fun Filters.type(): String? = when (this) {
    Filters.None -> null
    else -> name.toUpperCase(Locale.ROOT)
}
