package net.welvedor.loudly.ui.helpers

import android.content.Context

import net.welvedor.loudly.ui.extensions.isMemoryLow

enum class MemoryLevel {
    None, LowForeground, LowBackground, Critical
}

/**
 * Global state that is set elsewhere; it is read and cleared here.
 */
var memoryLevel = MemoryLevel.None

/**
 * Reset back to a None level if memory transitions back to healthy.
 */
fun Context.isMemoryRunningLow() = run {
    if (!isMemoryLow) {
        memoryLevel = MemoryLevel.None
    }
    (memoryLevel == MemoryLevel.LowForeground).or(memoryLevel == MemoryLevel.LowBackground)
}
