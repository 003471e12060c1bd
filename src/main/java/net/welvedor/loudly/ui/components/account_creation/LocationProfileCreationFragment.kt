/*
 * Drives the location step of profile creation: the input field is read-only, and a location is
 * filled in either by picking from a search screen or through the find-location row, which goes
 * through LocationManager and may need a runtime permission. Picked values are stored in two
 * places: city and country in LocationViewModel, which adjustUI reads back to redisplay them, and
 * the coordinate on the shared ProfileCreationItem. The permission action is stored by
 * updateOnLocationPermission and runs only when onRequestPermissionsResult sees its request code
 * granted. The companion invoke sets makeViewModel on the factory that locationViewModel is
 * created from.
 */
package net.welvedor.loudly.ui.components.account_creation

import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.material.textfield.TextInputEditText
import com.dravalor.android.js.extensions.disableEditing
import com.dravalor.android.js.mucoclient.models.Coordinate

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.ui.analyticsRegisterInteraction
import net.welvedor.loudly.analyticstracking.ui.analyticsTryTrackClick
import net.welvedor.loudly.ui.components.account_creation.model.ProfileCreationItem
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.helpers.lifecycle.LifecycleForwarder

class LocationProfileCreationFragment : ProfileCreationFragment(), FindLocationFragment.Delegate, LocationManager.Delegate {

    /**
     * Action handed over by the location manager; it stays null until updateOnLocationPermission
     * sets it, and it runs only on a granted result for locationPermissionCode.
     */
    private var onPermissionGranted: (() -> Unit)? = null

    private val locationViewModelFactory = LambdaFactory<LocationViewModel>()
    private val locationViewModel by ViewModelPropertyDelegate(locationViewModelFactory, LocationViewModel::class.java)
    /**
     * Created on first use, with this fragment as both of its constructor arguments.
     */
    private val locationManager by lazy {
        LocationManager(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base view model wraps the same item as locationViewModel, so a coordinate written to
        // baseViewModel.item is seen through both.
        initProfileViewModel { BaseViewModel(locationViewModel.item) }
    }

    override fun adjustUI(view: View) {
        view.findViewById<TextInputEditText>(R.id.accountCreation_input).disableEditing()
        initMidPlaceholder(view)
        analyticsRegisterInteraction("skip" to view.findViewById<TextView>(R.id.accountCreation_skipButton))
        adjustLocationScreenConstraints(view)
        addOnClickListeners(view)
        // Runs last, once the placeholder and listeners exist, so a stored city and country are
        // written back into the input.
        displayLocationIfNeeded()
    }

    private fun initMidPlaceholder(view: View) {
        val viewStub = view.findViewById<ViewStub>(R.id.accountCreation_midPlaceholder)
        // The layout resource has to be set before inflate replaces the stub with the
        // find-location row.
        viewStub.layoutResource = R.layout.account_creation_find_location
        view.findViewById<ViewStub>(R.id.accountCreation_midPlaceholder).inflate()
        view.findViewById<TextView>(R.id.accountCreation_skipButton).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.findLocation_label).run {
            // ORs the underline bit into the existing flags instead of replacing them.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    private fun displayLocationIfNeeded() {
        // Both parts must be non-empty, or nothing is shown. The coordinate is passed as null, so
        // the item's stored coordinate is left untouched.
        if (locationViewModel.currentCity.isNotEmpty() && locationViewModel.currentCountry.isNotEmpty()) {
            displayLocation(locationViewModel.currentCity, locationViewModel.currentCountry, null)
        }
    }

    private fun addOnClickListeners(view: View) {
        // Read once here; the skip handler closes over this same item.
        val item = baseViewModel.item
        view.findViewById<TextView>(R.id.accountCreation_skipButton).setOnClickListener {
            handleSkipButtonClick(it, view, item)
        }
        view.findViewById<TextInputEditText>(R.id.accountCreation_input).setOnClickListener {
            showFindMyLocationFragment(this, locationViewModel.currentCity)
        }
        view.findViewById<ConstraintLayout>(R.id.findLocation_root).setOnClickListener { findYourLocationClickHandler() }
    }

    private fun handleSkipButtonClick(it: View, view: View, item: ProfileCreationItem) {
        analyticsTryTrackClick(it)
        // Clears the stored city, country and coordinate first and then empties the input, so next
        // receives the cleared field's text rather than the earlier location.
        clearViewModel()
        view.findViewById<TextInputEditText>(R.id.accountCreation_input).text?.clear()
        item.source?.next(item.type, view.findViewById<TextInputEditText>(R.id.accountCreation_input).text.toString())
    }

    override fun updateOnLocationPermission(action: () -> Unit) {
        onPermissionGranted = action
    }

    override fun updateGpsNotEnabled(isNotEnabled: Boolean) {
        locationViewModel.gpsNotEnabled = isNotEnabled
    }

    override fun locationPicked(result: FindLocationFragment.LocationResult,
                                coordinate: Coordinate) {
        // The result's region fills the country slot; for example, a pick with city A and region B
        // displays "A, B".
        displayLocation(result.city, result.region, coordinate)
    }

    override fun displayLocation(city: String, country: String, coordinate: Coordinate?) {
        // For example, city "A" and country "B" give "A, B".
        val location = "$city, $country"
        updateViewModel(coordinate, city, country)
        // The safe calls on view skip the text update when the fragment has no view.
        LifecycleForwarder(lifecycle) {
            view?.findViewById<TextInputEditText>(R.id.accountCreation_input)?.setText(location)
        }
    }

    private fun updateViewModel(coordinate: Coordinate?,
                                city: String,
                                country: String) {
        // A null coordinate leaves the previous coordinate in place; city and country are
        // overwritten on every call.
        coordinate?.run {
            baseViewModel.item.coordinate = coordinate
        }
        locationViewModel.currentCity = city
        locationViewModel.currentCountry = country
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        // Results for other request codes go to the superclass unchanged.
        if (requestCode != locationManager.locationPermissionCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        // An empty result array, as on an interrupted request, is ignored and leaves
        // onPermissionGranted pending.
        if (grantResults.isEmpty()) {
            return
        }
        // Only the first entry is checked; a denial shows the manager's dialog instead of running
        // the stored action.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            locationManager.showGPSOffDialog(context)
        } else {
            onPermissionGranted?.invoke()
        }
    }

    private fun adjustLocationScreenConstraints(view: View) {
        val constraintSet = ConstraintSet()
        // Cloned from the live root so every existing constraint is kept and only the skip
        // button's top is moved to sit under the input.
        constraintSet.clone(view.findViewById<ConstraintLayout>(R.id.accountCreation_root))
        constraintSet.connect(
            R.id.accountCreation_skipButton,
            ConstraintSet.TOP,
            R.id.accountCreation_input,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(view.findViewById<ConstraintLayout>(R.id.accountCreation_root))
    }

    /**
     * Holds the picked city and country, with empty meaning none, plus the GPS flag the manager
     * reports through updateGpsNotEnabled.
     */
    class LocationViewModel(val item: ProfileCreationItem) : androidx.lifecycle.ViewModel() {
        var gpsNotEnabled: Boolean = false
        var currentCity: String = ""
        var currentCountry: String = ""
    }

    private fun findYourLocationClickHandler() {
        // Passes the last reported GPS state, along with a lambda that opens the search screen.
        locationManager.tryFindUserLocation(locationViewModel.gpsNotEnabled) {
            showFindMyLocationFragment(this, locationViewModel.currentCity)
        }
    }

    private fun clearViewModel() {
        // Resets the same three values that updateViewModel writes, so displayLocationIfNeeded
        // shows nothing afterwards.
        baseViewModel.item.coordinate = null
        locationViewModel.currentCity = ""
        locationViewModel.currentCountry = ""
    }

    override fun onDestroy() {
        // Unregisters before the superclass teardown.
        locationManager.unregisterReceiver()
        super.onDestroy()
    }

    companion object {
        /**
         * Lets callers write LocationProfileCreationFragment { ... }; the lambda is stored on the
         * factory that locationViewModel is created from.
         */
        operator fun invoke(makeViewModel: () -> LocationViewModel): LocationProfileCreationFragment {
            val fragment = LocationProfileCreationFragment()
            fragment.locationViewModelFactory.makeViewModel = makeViewModel
            return fragment
        }
    }
}
