/*
 * Property delegate that holds a value only until its fragment's lifecycle reaches ON_DESTROY. The
 * observer registered at construction then calls the value's onDestroy if the value implements
 * AutoClearedAction, and drops the reference.
 */
package com.dravalor.android.js.utility

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any>(
    val fragment: Fragment,
) : ReadWriteProperty<Fragment, T> {

    private var _value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Reading before the first assignment, or after destroy, throws instead of returning null.
        return _value ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        _value = value
    }

    init {
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                (_value as? AutoClearedAction)?.onDestroy()
                _value = null
            }
        })
    }

}

fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
