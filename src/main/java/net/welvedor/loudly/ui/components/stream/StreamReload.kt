package net.welvedor.loudly.ui.components.stream

/**
 * An interface which describes to be able to reload something.
 */
interface StreamReload {
    /**
     * Reloads something.
     */
    fun reload()
}
