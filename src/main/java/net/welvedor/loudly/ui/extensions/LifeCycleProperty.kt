package net.welvedor.loudly.ui.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/***
 * Can be used if property should be lifecycle aware.
 * After given [LifeCycleProperty.untilState] retrieved value will return null.
 */
class LifeCycleProperty<T: LifecycleOwner>(
        initValue: T? = null,
        private val untilState: Lifecycle.State = Lifecycle.State.DESTROYED
) : ReadWriteProperty<Any, T?> {

    /**
     * Null stays null; non-null values are wrapped so reads return null once untilState is
     * reached.
     */
    private fun wrap(value: T?) = value?.let { LifeCycleReference(it, clearState = untilState) }
    private var storage: LifeCycleReference<T>? = wrap(initValue)

    override fun getValue(thisRef: Any, property: KProperty<*>): T? {
        return storage?.get()
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        // Each set makes a new reference; the old owner's tracking is dropped.
        storage = wrap(value)
    }

}
