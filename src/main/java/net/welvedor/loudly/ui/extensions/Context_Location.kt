package net.welvedor.loudly.ui.extensions

import android.content.Context
import android.location.LocationManager

/**
 * Whether location by satellite is switched on in the system settings.
 */
fun Context.isGPSEnabled(): Boolean =
    (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)
