/*
 * Shows a stream of users in a recycler view, configured by a view model obtained through
 * ViewModelPropertyDelegate from a builder lambda set in the companion invoke. setupStream fills
 * each appended UserCell with the view model's session, crew and summary type, adds loading and
 * empty-state cells, then loads the stream. Interactions raised by cells come back to
 * interactionInLocation, which opens the user detail, a modal report form or crew creation. For
 * CREW_MEMBERS lists the fragment becomes each cell's delegate, so refreshUserList can swap the
 * stream for the crew's users and ask the sink to reload.
 */
package net.welvedor.loudly.ui.components.user

import android.os.Bundle
import android.view.View

import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.navigation.modalPresenter
import com.dravalor.android.js.utility.asOptional

import net.welvedor.interactions.Violation
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.crewCreation.model.showCrewCreationFragment
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.report.ReportFormFragment
import net.welvedor.loudly.ui.components.report.ReportFormViewModel
import net.welvedor.loudly.ui.components.stream.CollectionViewStateCellHandling
import net.welvedor.loudly.ui.components.stream.EmptyCellIndicator
import net.welvedor.loudly.ui.components.stream.EmptyStateCell
import net.welvedor.loudly.ui.components.stream.LoadingCellIndicator
import net.welvedor.loudly.ui.components.stream.StateCellInjector
import net.welvedor.loudly.ui.components.stream.StreamRecyclerViewFragment
import net.welvedor.loudly.ui.components.stream.injectCells
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.helpers.LifecycleCallback
import net.welvedor.loudly.ui.helpers.LoudlyLinearLayout
import net.welvedor.loudly.ui.navigation.StackNavigatorFragment

 class UserListFragment: StreamRecyclerViewFragment<User>(), StackNavigationItemProvider, UserCell.Delegate {

     private val stackNavigationItem: StackNavigationItem = StackNavigationItem()

     override fun getStackNavigationItem() = stackNavigationItem

     // Properties

     // View model
     class ViewModel(val toolbarTitle: String = "", var session: Session? = null, var crew: Crew? = null, var userSummaryViewType: UserCell.UserCellSummaryViewType = UserCell.UserCellSummaryViewType.EMPTY, var lifecycleCallback: LifecycleCallback? = null): androidx.lifecycle.ViewModel()

     /**
      * Holds the view-model builder; the companion invoke assigns its makeViewModel right after
      * constructing the fragment, and viewModel is resolved through it.
      */
     private var viewModelFactory = LambdaFactory<ViewModel>()

     val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

     /**
      * Routes a cell interaction by where it happened; any location not listed here is ignored.
      */
     private fun interactionInLocation(location: UserCell.InteractionLocation, user: User) {
         when (location) {
             UserCell.InteractionLocation.CELL -> showUserDetail(user)
             UserCell.InteractionLocation.REPORT -> reportUser(user)
             UserCell.InteractionLocation.CREW_CREATION -> showCrewCreationFragment()
             else -> {}
         }
     }

     private fun reportUser(user: User) {
         val modalPresenter = modalPresenter
         // The report opens only when a modal presenter is available, wrapped as the root of a new
         // stack navigator; otherwise the report tap does nothing.
         if (modalPresenter != null) {
             val fragment = StackNavigatorFragment()
             fragment.rootFragment = reportFormFragment(user)
             modalPresenter.showModal(fragment)
         }
     }

     /**
      * The report form's view model gets the current session and a report type naming this user's
      * identifier as a User entity.
      */
     private fun reportFormFragment(user: User): ReportFormFragment {
         return ReportFormFragment.invoke {
             val type = ReportFormFragment.ReportType(user.identifier, Violation.EntityType.User)
             ReportFormViewModel(sessionProvider?.session, type)
         }
     }

     // Fragment lifecycle
     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
         super.onViewCreated(view, savedInstanceState)

         // Gives the optional lifecycle callback from the view model the new view and this
         // fragment before the toolbar title is set.
         viewModel.lifecycleCallback?.onViewCreated(view, this)
         // Turns off system-window fitting on the stream's root layout, looked up by id in the
         // inflated view.
         view.findViewById<LoudlyLinearLayout>(R.id.streamRecyclerView_root).fitsSystemWindows = false

         // An empty toolbar title, the view model's default, leaves the navigation item's title as
         // it was.
         if(viewModel.toolbarTitle.isNotEmpty()) {
            stackNavigationItem.title.onNext(viewModel.toolbarTitle.asOptional())
         }


     }
     // End fragment lifecycle

     // Configuration
     override fun setupStream() {    // from StreamRecyclerViewFragment

         sink?.apply {
             // UserListPreparation gives every element the user cell view type; the lambda then
             // fills each appended cell, and cells that are not UserCell are left untouched.
             cellElementAppending = injectCells(UserListPreparation(), { user, _, cell ->
                 when(cell) {
                     is UserCell -> {
                         // A missing session is treated as a setup error and throws as soon as the
                         // first user cell is filled.
                         if(viewModel.session == null) {
                             throw RuntimeException("No valid session provided.")
                         }

                         // Crew and delegate are set only for crew-member lists, which is the only
                         // way a cell can reach refreshUserList on this fragment.
                         if(viewModel.userSummaryViewType == UserCell.UserCellSummaryViewType.CREW_MEMBERS) {
                             cell.crew = viewModel.crew
                             cell.delegate = this@UserListFragment
                         }

                        cell.session = viewModel.session
                        cell.model = UserCell.Model(user, viewModel.session)
                        cell.userSummaryViewType = viewModel.userSummaryViewType
                        // Sends the cell's interaction location and user back through this
                        // fragment's routing.
                        cell.handleInteraction = { location, interactionUser ->
                            interactionInLocation(location, interactionUser)
                        }
                     }
                 }

             })
         }

         sink?.apply {
             // Adds loading and empty-state indicators; the sink itself is cast to
             // EmptyStateCell.Delegate, so a sink without that interface fails here with a cast
             // exception.
             cellLoadIndication = StateCellInjector(indicators = listOf<CollectionViewStateCellHandling>(LoadingCellIndicator(), EmptyCellIndicator(sink as EmptyStateCell.Delegate)))
         }

         // Loading starts only after the cell appending and state injectors are in place.
         loadStream()
     }

     // User Cell Delegate
     override fun refreshUserList() {
        // With no crew the stream becomes null before the reload is requested.
        stream = viewModel.crew?.users()
        sink?.requestReload()
     }
     // End User CellDelegate


     companion object {
         /**
          * Builds the fragment and stores the view-model builder on its factory, so the view model
          * has a source once the fragment needs it.
          */
         operator fun invoke(makeViewModel: () -> ViewModel): UserListFragment {
             val fragment = UserListFragment()
             fragment.viewModelFactory.makeViewModel = makeViewModel
             return fragment
         }
     }

 }
