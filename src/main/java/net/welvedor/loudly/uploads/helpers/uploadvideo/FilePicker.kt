/*
 * Opens a document picker from a fragment, asking for read storage permission first when it is
 * missing. The fragment must forward its permission results and activity results here. A grant
 * reopens the picker, a picked file reaches onSuccess as a Uri string, and the APP_SETTINGS code
 * restarts pickFile. currentFileType carries the MIME type across these callbacks.
 */
package net.welvedor.loudly.uploads.helpers.uploadvideo

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import net.welvedor.loudly.ui.extensions.Permissions
import net.welvedor.loudly.ui.extensions.askForPermissions
import net.welvedor.loudly.ui.extensions.displayPermissionNotGrantedToast
import net.welvedor.loudly.ui.extensions.hasMissingPermissions

class FilePicker {
    companion object {
        /**
         * The three codes must differ, since the result callbacks tell the flows apart only by
         * code.
         */
        const val OPEN_FILE_CODE = 123
        const val READ_PERMISSIONS_CODE = 124
        const val APP_SETTINGS = 125
        val readPermissions = listOf(Permissions.READ_EXTERNAL_STORAGE)
    }

    /**
     * Private setter: only pickFile changes it.
     */
    var currentFileType = ""
        private set

    // work flow: fragment -> askForPermissionsIfNeeded -> doPickFile

    fun pickFile(fragment: Fragment, fileType: String) {
        currentFileType = fileType
        askForPermissionsIfNeeded(fragment) {
            doPickFile(fragment)
        }
    }

    private fun doPickFile(fragment: Fragment) {
        val getIntent = Intent(Intent.ACTION_GET_CONTENT)
        getIntent.addCategory(Intent.CATEGORY_OPENABLE)
        getIntent.type = currentFileType
        fragment.startActivityForResult(getIntent, OPEN_FILE_CODE)
    }

    private fun askForPermissionsIfNeeded(fragment: Fragment, func: () -> Unit) {
        val context = fragment.context
        // A fragment without a context skips the check and opens the picker directly.
        if ((context != null) && context.hasMissingPermissions(readPermissions)) {
            fragment.askForPermissions(
                readPermissions,
                READ_PERMISSIONS_CODE,
                APP_SETTINGS
            )
        } else {
            func()
        }
    }

    fun onRequestPermissionsResult(fragment: Fragment, requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            READ_PERMISSIONS_CODE -> {
                // Only the first result is checked, because a single permission is requested; a
                // denial does nothing here.
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        val context = fragment.context
                        if (context != null) {
                            // Permissions are checked again before opening; if they are still
                            // missing, a toast is shown instead.
                            if(!context.hasMissingPermissions(readPermissions)){
                                doPickFile(fragment)
                            }else{
                                fragment.context?.let { context ->
                                    context.displayPermissionNotGrantedToast()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun onActivityResult(
        fragment: Fragment,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onSuccess: (String) -> Unit
    ) {
        // A cancelled pick or missing data gives no callback.
        if ((requestCode == OPEN_FILE_CODE) and (resultCode == RESULT_OK)) {
            data?.data?.let { uri ->
                onSuccess(uri.toString())
            }
        } else if (requestCode == APP_SETTINGS) {
            pickFile(fragment, currentFileType)
        }
    }

}
