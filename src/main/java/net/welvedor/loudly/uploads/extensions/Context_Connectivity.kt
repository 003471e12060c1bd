/*
 * Reports whether the device's active network runs over Wi-Fi, using network capabilities on API
 * 23 and later and the deprecated per-type network info on older releases.
 */
package net.welvedor.loudly.uploads.extensions

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

fun Context.isConnectedToWifi(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // A missing connectivity service or no active network falls through to the false return.
        connectivityManager?.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it).hasTransport(NetworkCapabilities.TRANSPORT_WIFI) }
                ?.let { return it }
        return false
    } else {
        @Suppress("DEPRECATION")
        return connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false
    }
}
