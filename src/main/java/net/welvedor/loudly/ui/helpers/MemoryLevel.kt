package net.welvedor.loudly.ui.helpers

import android.content.ComponentCallbacks2
import android.content.Context

import net.welvedor.loudly.ui.extensions.isMemoryLow

/**
 * [levels] are the onTrimMemory levels that put the app on that memory level.
 */
enum class MemoryLevel(vararg val levels: Int) {
    None,
    LowForeground(
        ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE,
        ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
        ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
    ),
    LowBackground(
        ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
        ComponentCallbacks2.TRIM_MEMORY_MODERATE,
        ComponentCallbacks2.TRIM_MEMORY_COMPLETE
    ),
    Critical
}

/**
 * Global state that is set elsewhere; it is read and cleared here.
 */
var memoryLevel = MemoryLevel.None

/**
 * Reset back to a None level if memory transitions back to healthy.
 */
fun Context.isMemoryRunningLow() = run {
    if (!isMemoryLow()) {
        memoryLevel = MemoryLevel.None
    }
    (memoryLevel == MemoryLevel.LowForeground).or(memoryLevel == MemoryLevel.LowBackground)
}
