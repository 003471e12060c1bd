package net.welvedor.loudly.ui.components.stream

/**
 * An interface which describes to be able to receive a stream reload instance.
 */
interface StreamReloadReceiver {
    /**
     * Sets a retry instance for later purposes.
     */
    fun set(streamReload: StreamReload)
}
