/*
 * Shows a stream-backed list of crew invitations, one OpenInviteCell per envelope, and handles the
 * accept, decline and crew taps coming from those cells. setupStream configures the sink's cell
 * injection, its loading and empty indicators and its reload listener, then starts loading. Accept
 * and decline call the session, then swap in a fresh crewInvitations stream, ask the sink to
 * reload, and watch the sink's state so the session's pending-notification flag is cleared when a
 * completed load has a count of zero. Analytics events hang under a lazily built container that
 * attaches itself to parentContainer when it is first used.
 */
package net.welvedor.loudly.ui.components.user

import android.os.Bundle
import android.view.View

import com.dravalor.android.js.mucoarena.entity.CrewInvitationEnvelope
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.utility.asOptional

import kotlin.collections.listOf

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.ContainerAction
import net.welvedor.loudly.analyticstracking.components.Interaction
import net.welvedor.loudly.analyticstracking.components.InteractionActions
import net.welvedor.loudly.analyticstracking.components.event
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.services.analytics.tryAddChild
import net.welvedor.loudly.services.analytics.tryTrack
import net.welvedor.loudly.ui.components.RecyclerViewCellType
import net.welvedor.loudly.ui.components.crew.CrewJoinedFragment
import net.welvedor.loudly.ui.components.crew.OpenInviteCell
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.stream.CollectionViewSink
import net.welvedor.loudly.ui.components.stream.ElementCellPreparation
import net.welvedor.loudly.ui.components.stream.EmptyCellIndicator
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.helpers.StreamListEventCallback
import net.welvedor.loudly.ui.navigation.showAlwaysModalPushToStack

class CrewInviteListFragment : StreamRecyclerViewFragment<CrewInvitationEnvelope>(),
        StackNavigationItemProvider,
        StreamListEventCallback, CollectionViewSink.ReloadListener {
    /**
     * Read only when analyticsContainer is first built, so it must be set before onResume or any
     * interaction; setting it later does not re-parent the container.
     */
    var parentContainer: Container? = null
    private val stackNavigationItem = StackNavigationItem()
    override fun getStackNavigationItem(): StackNavigationItem = stackNavigationItem
    /**
     * Inside apply, this is the new Container, so it becomes a child of parentContainer when one
     * is set.
     */
    private val analyticsContainer by lazy {
        Container("NotificationList").apply {
            parentContainer?.tryAddChild(this)
        }
    }
    /**
     * Built once and reused, so every onResume tracks the same appear event object.
     */
    private val containerAppearing by lazy {
        analyticsContainer?.event(ContainerAction.APPEAR)
    }
    private val refreshEvent by lazy {
        // Each interaction registers itself under analyticsContainer on first use and keeps that
        // single CLICK event for all later tracking.
        Interaction("refresh").apply { analyticsContainer?.tryAddChild(this) }?.event(InteractionActions.CLICK)
    }
    private val acceptEvent by lazy {
        Interaction("acceptInvite").apply { analyticsContainer?.tryAddChild(this) }?.event(InteractionActions.CLICK)
    }
    private val declineEvent by lazy {
        Interaction("cancelInvite").apply { analyticsContainer?.tryAddChild(this) }?.event(InteractionActions.CLICK)
    }

    override fun onResume() {
        super.onResume()
        analytics?.tryTrack(containerAppearing)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is pushed to the navigation item's observable only once the view exists.
        stackNavigationItem.title.onNext(getString(R.string.crewInviteList_toolbarTitle).asOptional())
    }

    override fun setupStream() {
        // Every element gets the same cell type whatever its index; update binds the envelope and
        // routes the cell's taps back into interactionInLocation.
        sink?.cellElementAppending = injectCells(object : ElementCellPreparation {
            override fun cellPositionAt(index: Int): Int = RecyclerViewCellType.OPEN_INVITE_CELL.getViewType()
        }, update = { model, addCellAt, holder ->
            (holder as? OpenInviteCell)?.apply {
                this.model = OpenInviteCell.Model(invitationEnvelope = model)
                this.handleInteraction = { location, envelope -> interactionInLocation(location, envelope) }
            }
        })
        sink?.cellLoadIndication = StateCellInjector(
                indicators = listOf(
                        LoadingCellIndicator(),
                        EmptyCellIndicator(delegate = sink,
                                headerResource = R.string.inviteListDefaultView_subHeader)))
        // With this listener set, the sink calls onReloadStream, which only tracks the refresh
        // event and does not reload anything itself.
        sink?.reloadListener = this
        // Loading starts only after the injectors are set, so the first elements and states
        // already use them.
        loadStream()
    }

    override fun onReloadStream() {
        analytics?.tryTrack(refreshEvent)
    }

    private fun interactionInLocation(location: OpenInviteCell.InteractionLocation, envelope: CrewInvitationEnvelope) {
        when (location) {
            OpenInviteCell.InteractionLocation.ACCEPT -> acceptCrewInvitation(envelope)
            // A missing invitation or id becomes an empty string, which is still passed to the
            // decline call.
            OpenInviteCell.InteractionLocation.DECLINE -> declineCrewInvitation(envelope.invitation?.id.orEmpty())
            OpenInviteCell.InteractionLocation.CREW -> showCrewDetail(envelope.crew)
        }
    }

    private fun acceptCrewInvitation(envelope: CrewInvitationEnvelope) {
        analytics?.tryTrack(acceptEvent)
        // Each step is null-safe: without a session nothing is sent and no progress is shown,
        // although the accept event has already been tracked.
        sessionProvider?.session
                ?.acceptCrewInvitation(envelope)
                ?.withProgressDisplay(context)
                ?.subscribe({
                    // On success the modal is shown first, then the stream is replaced so the
                    // reload fetches the list without the accepted invite.
                    showCrewJoinedFragment(envelope)
                    stream = sessionProvider?.session?.crewInvitations()
                    sink?.requestReload()
                    updateNotificationStatus()
                }, {
                    // The retry action reruns the whole method, so the accept event is tracked
                    // again.
                    context?.showError(error = it, action = { acceptCrewInvitation(envelope) })
                })?.run { disposeOnDestroyView() }
    }

    private fun showCrewJoinedFragment(envelope: CrewInvitationEnvelope) {
        CrewJoinedFragment().apply {
            crew = envelope.crew
            // The qualified this is needed because inside apply, a bare session would refer to
            // CrewJoinedFragment's own property.
            session = this@CrewInviteListFragment.sessionProvider?.session
        }.also {
            showAlwaysModalPushToStack(fragment = it)
        }
    }

    private fun declineCrewInvitation(invitationId: String) {
        analytics?.tryTrack(declineEvent)
        sessionProvider?.session
                ?.declineCrewInvitation(invitationId = invitationId)
                ?.withProgressDisplay(context)
                ?.subscribe({
                    stream = sessionProvider?.session?.crewInvitations()
                    sink?.requestReload()
                    updateNotificationStatus()
                }, {
                    context?.showError(error = it, action = { declineCrewInvitation(invitationId) })
                })?.run { disposeOnDestroyView() }
    }

    /**
     * Only clears the flag and never sets it to true: declining the last invite leads to Completed
     * with count 0, so the flag goes false, while a count of 1 leaves it as it was.
     */
    private fun updateNotificationStatus() {
        // Each call adds a subscription that lasts until the view is destroyed, and any state
        // other than Completed is ignored.
        sink?.onState?.subscribe {
            when (it) {
                is StreamState.Completed  -> {
                    if (count == 0) {
                        sessionProvider?.session?.updateNotificationStatus(hasPendingNotifications = false)
                    }
                }
                else                      -> Unit
            }
        }?.run { disposeOnDestroyView() }
    }
}
