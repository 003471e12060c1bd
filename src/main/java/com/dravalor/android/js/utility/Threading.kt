/*
 * Runs actions on the Android main thread: inMainThread runs at once when already there and
 * otherwise posts, while delayInMainThread always posts after the delay.
 */
package com.dravalor.android.js.utility

import android.os.Handler
import android.os.Looper

inline fun inMainThread(crossinline action: () -> Unit) {
    val mainLooper = Looper.getMainLooper()
    if (mainLooper.thread == Thread.currentThread()) {
        action()
    } else {
        val handler = Handler(mainLooper)
        handler.post {
            action()
        }
    }
}


inline fun delayInMainThread(crossinline action: () -> Unit, milliseconds: Long) {
    val mainLooper = Looper.getMainLooper()
    val handler = Handler(mainLooper)
    handler.postDelayed({
        action()
    }, milliseconds)
}
