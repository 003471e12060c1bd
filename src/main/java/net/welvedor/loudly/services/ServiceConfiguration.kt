/*
 * Holds untyped configuration values under string-wrapped keys. make creates an instance and lets
 * a block fill it before returning it. Readers get back Any? and must cast it themselves.
 */
package net.welvedor.loudly.services

class ServiceConfiguration {

    companion object {

        fun make(configureBlock: (ServiceConfiguration) -> Unit): ServiceConfiguration {
            val configuration = ServiceConfiguration()
            configureBlock(configuration)
            return configuration
        }
    }

    data class Key(val string: String) {
        /**
         * The empty companion lets other files declare keys as companion extensions.
         */
        companion object
    }

    private var storage: MutableMap<String, Any> = mutableMapOf()

    operator fun get(key: Key): Any? = storage[key.string]

    // A null value removes the entry.
    operator fun set(key: Key, value: Any?) {
        value?.let {
            storage[key.string] = it
        } ?: storage.remove(key.string)
    }
}
