/*
 * Reports the system's low-memory flag and releases in-app caches, namely the shared arena's cache
 * and Glide's memory cache.
 */
package net.welvedor.loudly.ui.extensions

import android.app.ActivityManager
import android.content.Context

import com.bumptech.glide.Glide

import net.welvedor.loudly.services.Services

fun Context.isMemoryLow(): Boolean {
    return getAvailableMemory().lowMemory
}

/**
 * Glide's clearMemory must run on the main thread, so callers must invoke this from it.
 */
fun Context.freeMemory() {
    val arena = Services.shared.arena
    arena.cleanCache()
    Glide.get(this).clearMemory()
}

// Private

private fun Context.getAvailableMemory(): ActivityManager.MemoryInfo {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    // getMemoryInfo fills the passed object in place rather than returning a new one.
    activityManager.getMemoryInfo(memoryInfo)
    return memoryInfo
}
