/*
 * Flow-control handle a subscriber uses to permit loading, permit delivery, or cancel.
 */
package com.dravalor.android.js.stream.base

interface BaseSubscription {
    fun setCanLoadNext()
    fun setCanDeliverNext()
    fun cancel()
}
