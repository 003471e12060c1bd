/*
 * Looks up the user's city and country for a fragment by checking location permissions, then GPS
 * state, then asking the fused location client for the last known fix, falling back to one fresh
 * update. The fix is reverse-geocoded and handed to the Delegate, which also hears about GPS being
 * switched on or off and receives the step to resume once permission is granted. A progress dialog
 * is shown before the fix is fetched and dismissed when one arrives. The provider-change receiver
 * is registered only after GPS is found off, and the owner must call unregisterReceiver to release
 * it.
 */
package net.welvedor.loudly.ui.components.account_creation

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.dravalor.android.js.mucoclient.models.Coordinate
import java.io.IOException
import java.util.Locale
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.extensions.Permissions
import net.welvedor.loudly.ui.extensions.askForPermissions
import net.welvedor.loudly.ui.extensions.createDialog
import net.welvedor.loudly.ui.extensions.hasMissingPermissions
import net.welvedor.loudly.ui.extensions.isGPSEnabled
import net.welvedor.loudly.ui.extensions.showProgress

private const val PROVIDERS_CHANGED = "android.location.PROVIDERS_CHANGED"
private const val PROVIDER_CHANGED = "android.intent.action.PROVIDER_CHANGED"

class LocationManager(val source: BaseFragment?, val delegate: Delegate) {
    /**
     * Resolved through source on every access, so it is null without a fragment or before it is
     * attached, and the steps that need it then do nothing.
     */
    private val context get() = source?.context
    /**
     * Passed with the permission request so the permission result can be matched to this lookup.
     */
    val locationPermissionCode = 456

    /**
     * Built on first access with the context at that moment; if that context is null, lazy caches
     * null and no progress dialog is ever shown.
     */
    private val progressDialog by lazy { context?.let { it.showProgress(context?.getString(R.string.locationLookup_inProgress), false) } }
    /**
     * Kept as a Lazy object rather than a delegated property so unregisterReceiver can test
     * isInitialized instead of creating a receiver just to unregister it.
     */
    private val locationSwitchStateReceiver = lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (PROVIDERS_CHANGED == intent.action) {
                    // Sends the inverse of the current GPS state, so the delegate learns both when
                    // GPS is turned on and when it is turned off.
                    delegate.updateGpsNotEnabled(!context.isGPSEnabled())
                }
            }
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter(PROVIDERS_CHANGED).apply {
            addAction(PROVIDER_CHANGED)
        }
        source?.activity?.registerReceiver(locationSwitchStateReceiver.value, intentFilter)
    }

    fun unregisterReceiver() {
        if (locationSwitchStateReceiver.isInitialized()) {
            try {
                source?.activity?.unregisterReceiver(locationSwitchStateReceiver.value)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * isEnabled runs only when GPS is on right now; otherwise the delegate is told, provider
     * changes are watched and the user is prompted.
     */
    internal fun checkIsGPSEnabled(isEnabled: () -> Unit) {
        if (context?.isGPSEnabled() == true) {
            isEnabled()
        } else {
            delegate.updateGpsNotEnabled(true)
            registerReceiver()
            showGPSOffDialog(context)
        }
    }

    fun showGPSOffDialog(context: Context?) {
        context?.let {
            context.createDialog(
                    message = null,
                    title = context.getString(R.string.locationLookup_NoGpsDialog),
                    negativeButtonText = context.getString(R.string.no_thanks),
                    positiveButtonText = context.getString(R.string.modal_display_ok),
                    positiveButtonAction = {})
        }?.show()
    }

    /**
     * When the caller flags GPS as off, only isNotEnabled runs and no permission or location work
     * starts.
     */
    fun tryFindUserLocation(gpsNotEnabled: Boolean, isNotEnabled: () -> Unit) {
        if (gpsNotEnabled) {
            isNotEnabled()
        } else {
            tryDisplayUserLocation(::parseLocation, delegate::updateOnLocationPermission)
        }
    }

    private fun parseLocation(location: Location) {
        val gcd = Geocoder(context, Locale.getDefault())
        val addresses: List<Address>?
        try {
            // Asks for at most one address; an IOException ends the lookup without calling the
            // delegate.
            addresses = gcd.getFromLocation(location.latitude, location.longitude, 1)
        } catch (e: IOException) {
            return
        }

        // A null or empty list also gives no delegate call; a missing locality or country becomes
        // an empty string, and latitude 52.52 with longitude 13.405 becomes the strings "52.52"
        // and "13.405".
        addresses?.takeIf { it.isNotEmpty() }?.get(0)?.apply {
            delegate.displayLocation(locality
                    ?: "", countryName ?: "", Coordinate(location.latitude.toString(), location.longitude.toString()))
        }
    }

    interface Delegate {
        /**
         * Receives the continuation to run once the user grants location permission.
         */
        fun updateOnLocationPermission(action: () -> Unit)
        fun updateGpsNotEnabled(isNotEnabled: Boolean)
        fun displayLocation(city: String, country: String, coordinate: Coordinate?)
    }

    private fun tryDisplayUserLocation(displayLocation: (location: Location) -> Unit, onPermissionGranted: (() -> Unit) -> Unit) {
        // Chains the steps in order: permissions, then GPS check, then show progress and fetch the
        // fix.
        context?.let { appContext ->
            requestLocationPermissionsIfNeeded(onPermissionGranted) { checkIsGPSEnabled { progressDialog?.show(); retrieveUserLocation(appContext, displayLocation) } }
        }
    }

    private fun requestLocationPermissionsIfNeeded(onPermissionGranted: (() -> Unit) -> Unit, whenGranted: () -> Unit) {
        val requiredPermissions = listOf(Permissions.COARSE_LOCATION, Permissions.FINE_LOCATION)
        when {
            // Only a known context with both permissions present skips the request; a null context
            // falls into the request branch.
            context?.hasMissingPermissions(requiredPermissions) == false -> whenGranted.invoke()
            else -> {
                // The continuation is handed to the delegate before asking, so it is available
                // when the permission result comes back.
                onPermissionGranted(whenGranted)
                source?.askForPermissions(requiredPermissions, locationPermissionCode, message = source.getString(R.string.location_selection_permission_rationale))
            }
        }
    }

    @SuppressLint("MissingPermission")
    //retrieveUserLocation is never called if permission is not granted - this annotation just fixes lint warnings
    internal fun retrieveUserLocation(context: Context, displayLocation: (location: Location) -> Unit) {
        val locationClient = LocationServices.getFusedLocationProviderClient(context)

        locationClient.lastLocation.addOnCompleteListener { gpsTask ->
            if (!gpsTask.isSuccessful) return@addOnCompleteListener
            val location = gpsTask.result

            // A successful task with no cached fix falls back to requesting one fresh location.
            if (location == null) {
                requestLocation(locationClient, displayLocation)
            } else {
                displayLocation(location)
                dismissProgressDialog()
            }
        }
        locationClient.lastLocation.addOnFailureListener { displayFailedToFindLocationDialog(context) }
    }

    private fun displayFailedToFindLocationDialog(context: Context) {
        context.createDialog(
                message = null,
                title = context.getString(R.string.locationLookup_error),
                positiveButtonText = context.getString(R.string.modal_display_ok)).show()
    }


    @SuppressLint("MissingPermission") //requestLocation is never called if permission is not granted - this annotation just fixes lint warnings
    private fun requestLocation(locationClient: FusedLocationProviderClient, displayLocation: (location: Location) -> Unit) {
        // The null looper argument makes the client deliver callbacks on the calling thread's
        // looper.
        locationClient.requestLocationUpdates(locationRequest(),
                object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult?) {
                        // A null result is ignored and the dialog stays open until a real fix
                        // arrives.
                        locationResult ?: return
                        locationResult.lastLocation.apply {
                            displayLocation(this)
                            dismissProgressDialog()
                        }
                    }
                }, null)
    }

    private fun locationRequest(): LocationRequest {
        return LocationRequest
                .create().apply {
                    // Zero intervals ask for a fix as soon as one is available.
                    interval = 0
                    fastestInterval = 0
                    priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                    // One update ends the request after the first delivery, so the callback is
                    // never removed by hand.
                    numUpdates = 1
                }
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }
}
