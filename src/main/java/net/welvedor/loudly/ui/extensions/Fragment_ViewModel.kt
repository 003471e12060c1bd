/*
 * Obtains ViewModels for fragments from a ready instance or through a lazy delegate.
 */
package net.welvedor.loudly.ui.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

/**
 * If the provider already holds a T for this fragment, that one is returned and model is ignored.
 */
inline fun <reified T : ViewModel> Fragment.retrieveViewModel(model: T) : T =
    ViewModelProviders.of(this, ConstantFactory(model))[T::class.java]

inline fun <reified T : ViewModel> lazyViewModel(factory: SingleTypeFactory<T>) =
    ViewModelPropertyDelegate(factory, T::class.java)

inline fun <reified T : ViewModel> lazyViewModel(factory: SingleTypeFactory<T>, noinline didSet: (T) -> Unit) =
    ViewModelPropertyDelegate(factory, T::class.java, didSet)
