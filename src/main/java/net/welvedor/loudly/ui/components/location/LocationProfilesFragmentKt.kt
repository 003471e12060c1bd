/*
 * Opens the location profiles screen for a navigation target, starting on the People tab with the
 * target's coordinates and name. The fragment becomes the root of a new stack navigator.
 */
@file:JvmName("LocationProfilesFragmentKt")

package net.welvedor.loudly.ui.components.location

import androidx.fragment.app.Fragment
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.mucoclient.models.Coordinate
import com.dravalor.android.js.mucoclient.models.Location
import com.dravalor.android.js.navigation.modalPresenter
import net.welvedor.loudly.ui.navigation.StackNavigatorFragment

fun Fragment.showLocationProfilesFragment(target: NavigationTarget.LocationProfiles) {
	val fragment = LocationProfilesFragment {
		// Coordinate takes latitude and longitude as strings, so they are converted with
		// toString().
		LocationProfilesFragment.ViewModel(
			selectedTab = LocationProfilesFragment.Tab.People,
			location = Location(
				coordinate = Coordinate(
					latitude = target.latitude.toString(),
					longitude = target.longitude.toString()
				),
				name = target.name
			),
			toolbarVisibility = true,
			backButtonVisibility = true
		)
	}

	val navigatorFragment = StackNavigatorFragment().apply {
		rootFragment = fragment
	}

	// A layoutResourceId of 0 means there is no container, so the navigator is shown modally
	// instead; the add chain does nothing when fragmentManager is null.
	if (target.layoutResourceId != 0) {
		fragmentManager
			?.beginTransaction()
			?.add(target.layoutResourceId, navigatorFragment)
			?.addToBackStack(null)
			?.commit()
	} else {
		modalPresenter?.showModal(navigatorFragment)
	}
}
