/*
 * Describes one list dialog row, where icon and disabled are optional.
 */
package com.dravalor.android.js.extensions

import android.graphics.drawable.Drawable

data class DialogItem(
        val icon: Drawable? = null,
        val title: String,
        val disabled: Boolean = false)
