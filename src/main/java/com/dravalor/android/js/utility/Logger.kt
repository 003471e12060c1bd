/*
 * Single-method sink that receives plain text log messages.
 */
package com.dravalor.android.js.utility

interface Logger {
    fun log(info: String)
}
