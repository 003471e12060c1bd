/*
 * Shows the people and crews near one location as two tabs inside a sticky tabs container, and
 * publishes the location name, toolbar state and back button state to a stack navigation item. The
 * view model is built lazily from the lambda handed to the companion invoke, and its tab setup
 * mediator is pointed at this fragment on creation. onAttach passes the selected tab and the
 * nearby streams to the child fragments. onViewCreated installs and titles the tabs, and
 * initLayout, the LifecycledTabSetup callback, connects the two list fragments in tab order.
 */
package net.welvedor.loudly.ui.components.location

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravalor.android.js.mucoclient.models.Location
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional
import javax.inject.Inject
import net.welvedor.loudly.R
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.helpers.EventForwarder
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.StickyTabsFragment
import net.welvedor.loudly.ui.components.crew.CrewStreamFragment
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.user.UserCell
import net.welvedor.loudly.ui.components.user.UserListFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.replaceIfNeeded

class LocationProfilesFragment: BaseFragment(), StickyTabsFragment.LifecycledTabSetup, StackNavigationItemProvider, Injectable {

	@Inject lateinit var eventForwarder: EventForwarder

	private val stackNavigationItem = StackNavigationItem()
	override fun getStackNavigationItem() = stackNavigationItem

	private val viewModelFactory = LambdaFactory<ViewModel>()

	/**
	 * Runs once, when the view model is created, and makes this fragment the sink of the view
	 * model's tab setup mediator.
	 */
	private val viewModelDelegate = ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java) {
		it.tabSetup.sink = this
	}

	private val viewModel by viewModelDelegate

	/**
	 * The lambda reads viewModel, so it must not run before invoke has set the factory lambda.
	 */
	private val tabsFragment = StickyTabsFragment {
		StickyTabsFragment.ViewModel(viewModel.tabSetup)
	}

	private val nearbyCrews = CrewStreamFragment {
		CrewStreamFragment.ViewModel()
	}

	private val nearbyPeople = UserListFragment {
		UserListFragment.ViewModel(
			userSummaryViewType = UserCell.UserCellSummaryViewType.STATS_COUNT,
			session = sessionProvider?.session
		)
	}


	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The enum index is used as the tab position: People is 0 and Crews is 1.
		tabsFragment.selectedTab = viewModel.selectedTab.index
		// Both streams are rebuilt from the view model's location on every attach.
		nearbyCrews.stream = Services.shared.arena.nearbyCrews(viewModel.location)
		nearbyPeople.stream = Services.shared.arena.nearbyUsers(viewModel.location)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflater.inflate(R.layout.fragment_location_profiles, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		stackNavigationItem.title.onNext(viewModel.location.name.asOptional())
		initTabsFragment()
	}

	override fun onStart() {
		super.onStart()
		// Any non-null toolbarVisibility shows the toolbar here and hides it again in onPause;
		// with null the toolbar is left untouched.
		viewModel.toolbarVisibility?.let {
			stackNavigationItem.toolbarVisibility.onNext(true.asOptional())
		}

		// The handler forwards to the activity's back press, and the visibility pushed is the
		// flag's own value.
		viewModel.backButtonVisibility?.let { displayButton ->
			val backButtonClickHandler: () -> Unit = {
				activity?.onBackPressed()
			}
			stackNavigationItem.backButtonClickHandler.onNext(backButtonClickHandler.asOptional())
			stackNavigationItem.backButtonVisibility.onNext(displayButton.asOptional())
		}
	}

	override fun onPause() {
		super.onPause()
		viewModel.toolbarVisibility?.let {
			stackNavigationItem.toolbarVisibility.onNext(false.asOptional())
		}
	}

	private fun initTabsFragment() {
		childFragmentManager.replaceIfNeeded(R.id.locationProfiles_root, tabsFragment)
		// Titles are set by Tab index, so they line up with the fragment order given in
		// initLayout.
		tabsFragment.tab(Tab.People.index).title = getString(R.string.discoverSearch_peopleSection)
		tabsFragment.tab(Tab.Crews.index).title = getString(R.string.crews_toolbarTitle)
	}

	override fun initLayout(view: View) {
		// The list order must match Tab: nearbyPeople at 0 and nearbyCrews at 1.
		tabsFragment.connectFragments(
			view = view,
			headerFragment = null,
			tabFragments = listOf(
				nearbyPeople,
				nearbyCrews
			)
		)
	}


	override fun onDestroyView() {
		// Notifies the forwarder before the view is torn down.
		eventForwarder.onClose()
		super.onDestroyView()
	}

	/** Index matches the array displayed in the tab fragment */
	enum class Tab(val index: Int) { People(0), Crews(1) }


	class ViewModel(
		val location: Location,
		val selectedTab: Tab,
		val toolbarVisibility: Boolean? = null,
		val backButtonVisibility: Boolean? = null
	): androidx.lifecycle.ViewModel() {
		val tabSetup = StickyTabsFragment.TabSetupMediator()
	}

	companion object {
		/**
		 * Stores init as the view model factory; for example, LocationProfilesFragment {
		 * ViewModel(location, Tab.People) } opens on the People tab.
		 */
		operator fun invoke(init: () -> ViewModel) =
			LocationProfilesFragment().apply {
				viewModelFactory.makeViewModel = init
			}
	}

}
