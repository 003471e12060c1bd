/*
 * Supplies a ViewModel for a Fragment property using the given factory, caches it on the first
 * read, and runs the didSet callback once.
 */
package net.welvedor.loudly.ui.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewModelPropertyDelegate<T : ViewModel>(private val factory: ViewModelProvider.Factory, private val clazz: Class<T>, private var didSet: ((T) -> Unit)? = null) : ReadOnlyProperty<Fragment, T> {

    private var cache: T? = null

    /**
     * Later reads return the cached instance. didSet is cleared, so it never fires again for this
     * delegate.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>) = cache ?: run {
        val viewModel = ViewModelProviders.of(thisRef, factory).get(clazz)
        cache = viewModel
        didSet?.invoke(viewModel)
        didSet = null
        viewModel
    }
}
