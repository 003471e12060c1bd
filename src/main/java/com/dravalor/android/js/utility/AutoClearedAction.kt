/*
 * Lets a value held by autoCleared run its own cleanup on fragment destroy.
 */
package com.dravalor.android.js.utility

interface AutoClearedAction {
    fun onDestroy()
}
