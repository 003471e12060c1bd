/*
 * Shows a stream of crews in a recycler list and tells an optional delegate how tall the list
 * should be and whether its container should show. All settings come from the ViewModel built by
 * the lambda given to invoke. As setupStream binds each CrewCell, it gives the cell the current
 * session and a tap handler; with fixedHeight it also measures the cell and reports the list
 * height. A subscription made in onViewCreated reports, on each completed load, whether any crews
 * came back.
 */
package net.welvedor.loudly.ui.components.crew

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.utility.asOptional
import io.reactivex.Observable
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.stream.EmptyCellIndicator
import net.welvedor.loudly.ui.components.stream.EmptyStateCell
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.components.user.showCrewDetail
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.helpers.LoudlyLinearLayout

class CrewStreamFragment :
    StreamRecyclerViewFragment<Crew>(),
    StackNavigationItemProvider {
    /*
    Types
     */

    enum class Type {
        Followed,

        Recommended
    }

    interface Delegate {
        fun requestUpdateContainer(type: Type?, isVisible: Boolean)

        fun requestChangeViewHeight(height: Int, type: Type?)
    }

    /*
    Initialization
     */

    companion object {
        /**
         * Only stores the lambda; the ViewModel is built from it when viewModel is first read.
         */
        operator fun invoke(init: () -> ViewModel): CrewStreamFragment {
            return CrewStreamFragment()
                .also { it.viewModelFactory.makeViewModel = init }
        }
    }

    /*
    ViewModel
     */

    @Suppress("LongParameterList")
    class ViewModel(
        val fixedHeight: Boolean = false,
        val fixedCellsCount: Int = 0,
        val delegate: Delegate? = null,
        val type: Type? = null,
        val toolbarTitle: String = "",
        val shouldAdjustRecyclerViewHeight: Boolean = false
    ) : androidx.lifecycle.ViewModel()

    private var itemHeight: Int = 0
        set(value) {
            field = value
            // Before the fragment is attached the height is stored but not reported.
            if (!isAdded) return
            viewModel.delegate?.requestChangeViewHeight(itemHeight * cellsCount(), this@CrewStreamFragment.viewModel.type)
        }

    /**
     * Returns the smaller of the loaded count (0 when there is no sink) and fixedCellsCount, e.g.
     * limit 3 with 5 loaded gives 3, with 2 loaded gives 2; with the default limit of 0 the result
     * is always 0.
     */
    private fun cellsCount(): Int = sink?.dataSetCount().let {
        if (this.viewModel.fixedCellsCount > (it ?: 0))
            it ?: 0
        else
            viewModel.fixedCellsCount
    }

    private val viewModelFactory = LambdaFactory<ViewModel>()

    private val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    /*
    Override
     */

    private val stackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    /*
    Lifecycle
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sends a height of 0 first, so an old value is not kept before any cell is measured.
        itemHeight = 0
        // Subscribes again for each new view; the subscription is dropped when the view is
        // destroyed.
        hideContainerIfNeeded()

        stackNavigationItem.title.onNext(viewModel.toolbarTitle.asOptional())
        val rootView = view.findViewById<LoudlyLinearLayout>(R.id.streamRecyclerView_root)
        rootView.fitsSystemWindows = false

        // Lets the list wrap its content and stop assuming a fixed size, so its height follows the
        // number of rows.
        if (viewModel.shouldAdjustRecyclerViewHeight) {
            view.findViewById<RecyclerView>(R.id.streamRecyclerView_streamContainer).layoutParams =
                    ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
            view.findViewById<RecyclerView>(R.id.streamRecyclerView_streamContainer).setHasFixedSize(false)
        }
    }

    override fun setupStream() {
        sink?.cellElementAppending = injectCells(CrewListPreparation(), { item, _, view ->
            view as? CrewCell ?: return@injectCells
            measureItemHeightIfNeeded(view)
            view.model = CrewCell.Model(
                    item,
                    Observable.just(
                            (sessionProvider?.session
                                    ?: throw RuntimeException("No valid session provided.")).asOptional()
                    )
            )
            view.handleInteraction = { location, crew -> interactionLocation(location, crew) }
        })
        // Shows a loading row while data loads and an empty-state row when nothing is returned.
        sink?.cellLoadIndication = StateCellInjector(
                indicators = listOf(
                        LoadingCellIndicator(),
                        EmptyCellIndicator(sink as EmptyStateCell.Delegate?)
                )
        )

        loadStream()
    }

    /*
    Helper
     */

    private fun hideContainerIfNeeded() {
        sink?.onState?.subscribe {
            // Other states are ignored, so the container only changes after a load has finished.
            if (it !is StreamState.Completed<Crew>) return@subscribe
            // The container stays visible only if at least one crew was loaded.
            viewModel.delegate?.requestUpdateContainer(viewModel.type, sink?.dataSetCount() != 0)
        }?.disposeOnDestroyView()
    }

    private fun interactionLocation(location: CrewCell.InteractionLocation, crew: Crew) {
        when (location) {
            // Only taps on the name or image open the crew detail; other spots do nothing.
            CrewCell.InteractionLocation.NAME, CrewCell.InteractionLocation.IMAGE -> showCrewDetail(crew)
            else -> Unit
        }
    }

    private fun measureItemHeightIfNeeded(holder: CrewCell) {
        if (!viewModel.fixedHeight) return

        // Zero measure specs mean unspecified, so the view reports its natural height.
        holder.view.measure(0, 0)
        itemHeight = holder.view.measuredHeight
    }
}
