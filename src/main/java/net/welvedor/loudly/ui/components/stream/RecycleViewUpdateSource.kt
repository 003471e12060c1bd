package net.welvedor.loudly.ui.components.stream

import kotlin.ranges.IntRange

/**
 * useful abstraction in case client wants data to be handled slightly differently
 * */
interface RecycleViewUpdateSource {
    val dataSetCount: Int
    fun addItemsIndexes(intRange: IntRange)
    fun removeItemsIndexes(intRange: IntRange)
    /**
     * Takes a range so a run of consecutive rows can be reported in one call.
     */
    fun notifyItemAtIndexChanged(intRange: IntRange)
}
