@file:JvmName("RecyclerViewInjectorKt")

package net.welvedor.loudly.ui.components.stream

import kotlin.ranges.IntRange

/*
* for kotlin ranges are inclusive
* e.g. first..last == [first, last]
* the returned end position is exclusive
* */
fun RecycleViewInjector.endPosition(startPosition: Int): Int = startPosition + count

/**
 * endPosition is exclusive. kotlin ranges are inclusive
 */
fun RecycleViewInjector.positionRange(startPosition: Int): IntRange =
    IntRange(startPosition, endPosition(startPosition) - 1)
