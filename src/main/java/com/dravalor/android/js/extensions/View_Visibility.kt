/*
 * Maps false to GONE, not INVISIBLE, so hidden views take no layout space.
 */
package com.dravalor.android.js.extensions

import android.view.View

fun View.setVisibility(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
