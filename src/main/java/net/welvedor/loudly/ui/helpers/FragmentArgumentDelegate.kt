/*
 * Property delegate that stores a Fragment property in the fragment's arguments bundle under the
 * property's name. setValue creates and attaches a bundle when the fragment has none.
 */
package net.welvedor.loudly.ui.helpers

import android.os.Bundle

import androidx.fragment.app.Fragment

import net.welvedor.loudly.ui.extensions.put

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<T: Any> : ReadWriteProperty<Fragment, T> {
    /**
     * A missing bundle, key or value throws IllegalStateException. The cast is unchecked, so a
     * wrong type fails only where the value is used.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val key = property.name
        thisRef.arguments?.get(key)?.let {
            @Suppress("UNCHECKED_CAST")
            return it as T
        }
        throw IllegalStateException("Property ${property.name} could not be read")
    }
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        (thisRef.arguments ?: Bundle().also(thisRef::setArguments)).put(property.name, value)
    }
}
