package net.welvedor.loudly.ui.components.miniplayer

import io.reactivex.disposables.Disposable
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.extensions.ConstantFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate

/**
 * A neutral loading fragment to be shown when no media assets fragment representation is available.
 */
abstract class MediaLoadingFragment: BaseFragment() {

    /**
     * Holds the disposable so it outlives configuration changes together with the view model.
     */
    internal class ViewModel(val disposable: Disposable): androidx.lifecycle.ViewModel()

    internal val viewModelFactory = ConstantFactory<ViewModel>()
    /**
     * Resolved lazily through the factory, so the constant must be set before first access.
     */
    internal val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)
}
