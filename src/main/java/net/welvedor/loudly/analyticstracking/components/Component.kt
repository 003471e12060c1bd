/*
 * Base of the component tree: each component has a name, links to its associated object and its
 * service, and a weakly held parent container. Only code inside the module can set the object and
 * service links. Names are checked at construction, so an empty name or a lone underscore throws.
 * A container's addChild writes the parent link and removeFromParent clears it. parentSequence
 * walks these links upward, from the nearest container to the root.
 */
package net.welvedor.loudly.analyticstracking.components

import java.lang.ref.WeakReference

import net.welvedor.loudly.analyticstracking.AnalyticsService

sealed class Component protected constructor(val name: String) {
    companion object {
        fun isValidName(name: String): Boolean {
            return if (name.isEmpty()) false else name != "_"
        }
    }

    var associatedObject: Any? = null
        internal set

    var service: AnalyticsService? = null
        internal set

    var _parent: WeakReference<Container?> = WeakReference<Container?>(null)

    init {
        if (!isValidName(name)) throw IllegalStateException("Not a valid component name \"$name\".")
    }

    var parent: Container?
        get() = _parent.get()
        private set(value) {
            _parent = WeakReference<Container?>(value)
        }

    internal fun addToParent(parent: Container) {
        if (this == parent) throw IllegalStateException("Container $name can not be it's own parent")
        this.parent = parent
    }

    fun removeFromParent() {
        // Does nothing if no parent was set or the weakly held parent has already been collected.
        parent?.let {
            it.removeChild(this)
            parent = null
        }
    }


    fun parentSequence(): Sequence<Container> = ParentIterator(parent).asSequence()

    private class ParentIterator internal constructor(var current: Container?): Iterator<Container> {
        override fun hasNext(): Boolean = current != null
        override fun next(): Container {
            // After the root, current becomes null, so a further call to next throws.
            val ret = current
            current = current?.parent
            return ret ?: throw IllegalStateException("Calling next on ended iterator.")
        }
    }
}
