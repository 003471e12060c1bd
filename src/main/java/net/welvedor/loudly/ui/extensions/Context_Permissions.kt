/*
 * Helpers for runtime permissions. They check whether any of a set is denied, open the app's
 * system settings page so the user can grant them, and show a toast explaining why.
 */
package net.welvedor.loudly.ui.extensions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.dravalor.android.js.utility.R

/**
 * Returns false for an empty list. Otherwise it stops at the first permission not granted.
 */
fun Context.hasMissingPermissions(permissions: List<Permissions>): Boolean {
    return permissions.any {
        ContextCompat.checkSelfPermission(
            this,
            it.value
        ) != PackageManager.PERMISSION_GRANTED
    }
}

fun Fragment.launchAppSettingsDetailScreen(requestCode: Int) {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The context is null when the Fragment is detached, so the package part may be missing.
        data = Uri.fromParts("package", context?.packageName, null)
    }
    // The settings result comes back to this Fragment's onActivityResult under requestCode.
    startActivityForResult(intent, requestCode)
}

fun Context.displayPermissionNotGrantedToast() {
    val toastText = resources.getText(R.string.permission_needed_description)
    Toast.makeText(this, toastText, Toast.LENGTH_LONG).show()
}
