/*
 * Shows a refreshable list of users who can be invited to a crew, with a grey explanatory header
 * above it. The list comes from the session's invitableUsers stream for the crew held in the
 * ViewModel. setupStream binds each element to an InvitableUserCell through the shared cache and
 * wires cell taps back to interactionInLocation. That method sends the invite and writes the
 * result into the cache. Once the stream completes with no items, the header is hidden.
 */
package net.welvedor.loudly.ui.components.crew

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.InvitationUserInfo
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.stream.base.StreamState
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
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.fromHtml
import net.welvedor.loudly.ui.helpers.StreamListEventCallback

class InvitableUserListFragment:
        StreamRecyclerViewFragment<InvitationUserInfo>(),
        StackNavigationItemProvider,
        StreamListEventCallback {

    class ViewModel(var crew: Crew): androidx.lifecycle.ViewModel()

    companion object {
        /**
         * Lets callers write InvitableUserListFragment { ViewModel(crew) }; the factory lambda is
         * set here so it is in place before onCreate first reads viewModel.
         */
        operator fun invoke(init: () -> ViewModel)
                = InvitableUserListFragment().also { it.viewModelFactory.makeViewModel = init }
    }

    /**
     * Keyed by user identifier, so a rebound cell for the same user reuses the cached entry,
     * including any invite stored by interactionInLocation, instead of the raw stream element.
     */
    internal val cache = InvitationUserInfoCache()

    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

    private val stackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    /**
     * Routes list events to this fragment and sets the header layout that onTopLayoutCreated fills
     * in.
     */
    init {
        callback = this
        topLayoutResource = R.layout.listitem_grey_header_cell
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // stream stays null when there is no provider or no session.
        stream = sessionProvider?.let { provider ->
            provider.session?.invitableUsers(viewModel.crew.identifier)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stackNavigationItem.title.onNext(getString(R.string.invitableUserList_toolbarTitle).asOptional())

        hideHeaderIfNeeded(view)
    }

    /**
     * Uses StreamListEventCallback's implementation of onDefaultViewCreated.
     */
    override fun onDefaultViewCreated(view: View) = super<StreamListEventCallback>.onDefaultViewCreated(view)

    override fun setupStream() {
        sink?.cellElementAppending = injectCells(InvitableUserListPreparation(), { rawElement, _, cell ->
            if (cell !is InvitableUserCell) return@injectCells
            // Elements without a user are skipped, leaving the cell unbound.
            val invitationUserInfo = rawElement?.user ?: return@injectCells

            // Fails fast when no session exists, before any cell model is built.
            sessionProvider?.session ?: throw RuntimeException("No valid session provided.")
            // The creator runs only on a cache miss, so the stream's invitation is used only the
            // first time a user is bound.
            val cacheInfo = cache.invitationForUserWithIdOrCreateViaCreator(invitationUserInfo.identifier) {
                InvitationUserInfo(invitationUserInfo, rawElement.invitation)
            }
            cell.model = InvitableUserCell.Model(cacheInfo, sessionProvider?.session)
            // The cell reports taps with itself, so an error can reset that cell's state.
            cell.handleInteraction = { location, invitation, cell ->
                interactionInLocation(location, invitation, cell)
            }
        })
        // Uses view!!, so setupStream must run only while the fragment's view exists; shows a
        // loading indicator and a dedicated empty-state layout.
        sink?.cellLoadIndication = StateCellInjector(
                view!!.findViewById<SwipeRefreshLayout>(R.id.streamRecyclerView_refreshControl),
                listOf(
                        LoadingCellIndicator(),
                        EmptyCellIndicator(sink as EmptyStateCell.Delegate?, null,
                                layoutResource = R.layout.invitable_user_list_default_view)
                ))

        // Loads only after both injectors are attached, so the first elements and states pass
        // through them.
        loadStream()

    }

    // Hides the grey header once the stream completed without any users.
    private fun hideHeaderIfNeeded(view: View) {
        sink?.let {
            it.onState?.let {
                val dispose = it.subscribe { state ->
                    if (state is StreamState.Completed && count == 0) {
                        val topView = view.findViewById<ConstraintLayout>(R.id.greyHeaderCell_root)
                        topView?.visibility = View.GONE
                    }
                }
                // The subscription is released when the view is destroyed, which stops further
                // visibility changes on a dead view.
                dispose.disposeOnDestroyView()
            }
        }
    }

    override fun onTopLayoutCreated(view: View) {
        view.findViewById<TextView>(R.id.greyHeaderCell_text)?.let {
            it.text = getString(R.string.invitabeUserList_topLayoutText).fromHtml()
        }
    }

    internal fun interactionInLocation(location: InvitableUserCell.InteractionLocation, invitation: InvitationUserInfo, cell: InvitableUserCell) {

        when(location) {
            InvitableUserCell.InteractionLocation.INVITE_USER -> {
                val targetUserId = invitation.user.identifier
                // On success, the cache gets the user paired with the returned invite. On error,
                // the cell goes back to INVITABLE so the user can try again.
                sessionProvider?.session?.inviteUser(viewModel.crew.identifier, targetUserId)?.subscribe({ invite ->
                    val cacheInfo = InvitationUserInfo(invitation.user, invite)
                    cache.updateCache(targetUserId, cacheInfo)
                }, {
                    cell.inviteState = InvitableUserCell.InvitationState.INVITABLE
                })
            }
        }
    }

    private class InvitableUserListPreparation : ElementCellPreparation {
        /**
         * Every position uses the same cell type.
         */
        override fun cellPositionAt(index: Int) = RecyclerViewCellType.INVITABLE_USER_CELL.getViewType()
    }

}
