/*
 * Requests runtime permissions for a fragment. When the system reports that a rationale should be
 * shown for any of them, no request is made; instead a dialog opens whose positive button launches
 * the app settings screen with requestCode. Each Permissions item supplies its permission string
 * through value.
 */
package net.welvedor.loudly.ui.extensions

import androidx.fragment.app.Fragment
import com.dravalor.android.js.utility.R

const val REQUEST_APP_DETAILS = 114

fun Fragment.askForPermissions(permissions: List<Permissions>,
                               permissionCode: Int,
                               requestCode: Int = REQUEST_APP_DETAILS,
                               message: String = getString(R.string.permission_needed_description)) {

    val list = mutableListOf<String>()
    permissions.forEach {
        list.add(it.value)
    }

    if (showPermissionRationaleIfNeeded(permissions)) {

        context?.let {
            it.createDialog(
                message = message,
                title = getString(R.string.permission_needed),
                positiveButtonAction = { launchAppSettingsDetailScreen(requestCode) },
                positiveButtonText = getString(R.string.settings),
                negativeButtonText = getString(R.string.modal_display_cancel)
            ).show()
        }
    } else {
        // Fragment.requestPermissions delivers the outcome to onRequestPermissionsResult with
        // permissionCode.
        requestPermissions(list.toTypedArray(), permissionCode)
    }
}

fun Fragment.showPermissionRationaleIfNeeded(permissions: List<Permissions>): Boolean {
    // True if at least one needs a rationale; an empty list gives false.
    return permissions.any { shouldShowRequestPermissionRationale(it.value) }
}
