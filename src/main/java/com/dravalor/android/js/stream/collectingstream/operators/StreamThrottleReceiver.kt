/*
 * Receives the ThrottleBridge created for each ThrottleStream subscription.
 */
package com.dravalor.android.js.stream.collectingstream.operators

interface StreamThrottleReceiver {

    fun set(streamThrottle: StreamThrottle)

}
