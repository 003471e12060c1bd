package com.dravalor.android.js.extensions

import android.app.Activity
import android.view.View

/**
 * Brings the status and navigation bars back after a full-screen view.
 */
fun Activity.showSystemUI() {
    // Assigning only LAYOUT_STABLE clears every other flag, including the hiding flags set for
    // full screen.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}
