/*
 * Lists the blocked users of the current session in a stream recycler view. onViewCreated
 * publishes the toolbar title on the stack navigation item. setupStream then installs the cell
 * preparation, the cell binding and the loading and empty state indicators on the sink, and only
 * after that starts the load with loadStream.
 */
package net.welvedor.loudly.ui.components.user

import android.os.Bundle
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dravalor.android.js.mucoclient.models.BlockedUser
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation
import net.welvedor.loudly.ui.components.stream.EmptyCellIndicator
import net.welvedor.loudly.ui.components.stream.EmptyStateCell
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.stream.injectCells

class BlockedUserListFragment
    : StreamRecyclerViewFragment<BlockedUser>()
        , StackNavigationItemProvider {

    private val stackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Set the title.
        stackNavigationItem.title.onNext(getString(R.string.blockedUsersList_toolbarTitle).asOptional())
    }

    // Each assignment goes through sink?., so when there is no sink none of the handlers is
    // installed. loadStream runs last, so loaded elements and load states already have their
    // handlers.
    override fun setupStream() {

        // Setup which cell types will be used by this fragment through the cell preparation
        // protocol.
        sink?.cellElementAppending =
                injectCells<BlockedUser>(
                        blockedUserPreparation
                        , { item, _, cell ->
                    when (cell) {
                        is BlockedUserCell ->
                            cell.run {
                                // A missing provider or session fails the binding with an
                                // exception instead of leaving the cell without the session its
                                // block button calls.
                                this.session =
                                        sessionProvider?.session
                                                ?: run { throw RuntimeException("No valid session provided.") }
                                // Assigning user triggers the cell's observable, which refreshes
                                // its artist name, handle and image.
                                this.user = item
                            }
                    }
                }
                )

        // The state cell indicator for blocked users.
        sink?.cellLoadIndication = StateCellInjector(
                view?.findViewById<SwipeRefreshLayout>(R.id
                        .streamRecyclerView_refreshControl)
                , listOf(LoadingCellIndicator()
                , EmptyCellIndicator(sink as EmptyStateCell.Delegate))
        )


        // Load the stream.
        loadStream()

    }

    // Returns the blocked user view type for every index, so every row is a BlockedUserCell.
    private val blockedUserPreparation =
            object : ElementCellPreparation {
                override fun cellPositionAt(index: Int): Int = RecyclerViewCellType
                        .BLOCKED_USER_CELL.getViewType()
            }
}
