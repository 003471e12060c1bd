/*
 * Plain width and height pair, which Json wraps as JsonSize.
 */
package com.dravalor.android.js.mucoclient.serialization

data class Size(val width: Double, val height: Double)
