/*
 * Pairs a list dialog row with the callback run when that row is tapped.
 */
package com.dravalor.android.js.extensions

data class DialogAction (
        val item: DialogItem,
        val action: () -> Unit)
