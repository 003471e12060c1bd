/*
 * Shows an entity's text description under a toolbar title, reading both from a view model built
 * by the lambda passed to the companion's invoke. invoke stores that lambda in the factory the
 * view model delegate reads from. onStart pushes the title and toolbar visibility into the stack
 * navigation item and fills the text view, and onStop reverses the toolbar change.
 */
package net.welvedor.loudly.ui.components.entity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional

import io.reactivex.subjects.BehaviorSubject

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate

class EntityDescriptionFragment: BaseFragment(), StackNavigationItemProvider {

    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)
    /**
     * Created once per fragment and returned by getStackNavigationItem, so its subscribers receive
     * the updates made in onStart and onStop.
     */
    private val stackNavigationItem: StackNavigationItem = StackNavigationItem(BehaviorSubject.createDefault(Optional.None))


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_user_description,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        // Any non-null toolbar setting shows the toolbar while this screen is visible
        viewModel.toolbarVisibility?.let {
            stackNavigationItem.toolbarVisibility.onNext(true.asOptional())
        }
        stackNavigationItem.title.onNext(viewModel.toolbarTitle.asOptional())

        // view!! relies on onStart running after onCreateView returned a view; if the description
        // TextView is missing, the text is simply not set.
        view!!.findViewById<TextView>(R.id.userDescription_description)?.let {
            it.text = viewModel.description
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the toolbar only when a toolbar setting was given, so screens without one leave it
        // untouched.
        viewModel.toolbarVisibility?.let {
            stackNavigationItem.toolbarVisibility.onNext(false.asOptional())
        }
    }

    override fun getStackNavigationItem(): StackNavigationItem = stackNavigationItem

    companion object {
        operator fun invoke(makeViewModel: () -> ViewModel): EntityDescriptionFragment {
            return EntityDescriptionFragment().apply {
                viewModelFactory.makeViewModel = makeViewModel
            }
        }
    }

    /**
     * Properties are var, so changes made after creation reach the screen at the next onStart.
     */
    class ViewModel(
        var toolbarTitle: String?,
        var description: String?,
        var toolbarVisibility: Boolean? = null
    ): androidx.lifecycle.ViewModel()
}
