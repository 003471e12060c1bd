package com.dravalor.android.js.stream.collectingstream.operators

/**
 * Manual gate that lets the stream load one further chunk.
 */
interface StreamThrottle {

    /**
     * Allows the stream to load until the next chunk arrives
     */
    fun unlockLoadUntilNext()

}
