/*
 * Ignores modelClass and returns a new instance from the injected Provider each time. Because the
 * cast is unchecked, asking for a different class is not caught here.
 */
package net.welvedor.loudly.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

@ModuleScope
class AbstractViewModelFactory<Type : ViewModel> @Inject constructor(private val viewModel: Provider<Type>) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        viewModel.get() as T
}
