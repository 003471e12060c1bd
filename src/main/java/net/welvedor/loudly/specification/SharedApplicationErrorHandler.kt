/*
 * Holds the one process-wide handler that handleGlobally relies on. Registration replaces any
 * previous handler.
 */
package net.welvedor.loudly.specification

object SharedApplicationErrorHandler {

    var handler: ApplicationErrorHandler? = null
        private set

    fun set(handler: ApplicationErrorHandler) {
        this.handler = handler
    }

    fun unset(handler: ApplicationErrorHandler) {
        // Only the current handler can clear itself. Unsetting any other handler changes nothing.
        if (this.handler != handler)
            return
        this.handler = null
    }

}
