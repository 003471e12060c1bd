/*
 * Reads this app's own package info for its version name and code, falling back to an empty string
 * or 0.
 */
package net.welvedor.loudly.ui.extensions

import android.content.Context
import android.os.Build

fun Context.applicationVersion(): String {
    return packageManager?.getPackageInfo(packageName, 0)?.versionName ?: ""
}

fun Context.versionCode(): Int {
    val packageInfo = packageManager?.getPackageInfo(packageName, 0)
    
    // toInt keeps only the low 32 bits of longVersionCode, which are the value versionCode holds.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo?.longVersionCode?.toInt() ?: 0
    } else {
        packageInfo?.versionCode ?: 0
    }
}
