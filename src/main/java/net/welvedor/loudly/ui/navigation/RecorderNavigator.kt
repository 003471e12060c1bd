/*
 * Opens the recorder only when storage, camera and microphone permissions are all held. The
 * fragment is referenced weakly, so every call does nothing once the fragment has been collected.
 * When permissions are missing, showRecorderIfPossible saves the song id and type and asks for
 * them. The host must then forward the result to onRequestPermissionsResult, which either opens
 * the recorder with the saved values or shows a toast.
 */
package net.welvedor.loudly.ui.navigation

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import net.welvedor.loudly.ui.components.recorder.RecorderFragment
import net.welvedor.loudly.ui.extensions.Permissions
import net.welvedor.loudly.ui.extensions.askForPermissions
import net.welvedor.loudly.ui.extensions.displayPermissionNotGrantedToast
import net.welvedor.loudly.ui.extensions.hasMissingPermissions

class RecorderNavigator(fragment: Fragment) {

    /**
     * WeakReference lets the fragment be collected while this navigator still exists; each use
     * goes through get() with a safe call.
     */
    private val fragmentReference = WeakReference(fragment)

    /**
     * Written only when permissions are missing, and read by the default action of
     * onRequestPermissionsResult; both start as empty strings.
     */
    private var pendingSongId = ""
    private var pendingType = ""

    fun showRecorderIfPossible(
            songId: String = "",
            type: String = "",
            showRecorderAction: () -> Unit = {
                showRecorderWithLinkedSong(songId, type)
            }
    ) {
        // A cleared reference or a fragment without a context counts as nothing missing, so the
        // action runs at once.
        if (fragmentReference.get()?.hasMissingPermissions() == true) {
            pendingSongId = songId
            pendingType = type
            fragmentReference.get()?.askForPermissions(getRequiredPermissions(), REQUEST_PERMISSION)
        } else {
            showRecorderAction()
        }
    }

    private fun getRequiredPermissions() =
            listOf(Permissions.WRITE_EXTERNAL_STORAGE, Permissions.CAMERA, Permissions.MICROPHONE)

    private fun Fragment.hasMissingPermissions(): Boolean {
        val fragmentContext = context ?: return false
        return fragmentContext.hasMissingPermissions(getRequiredPermissions())
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray,
                                   showRecorderAction: () -> Unit = {
                                       showRecorderWithLinkedSong(pendingSongId, pendingType)
                                   }) {
        // Results carrying another request code belong to other callers and are ignored.
        if (requestCode != REQUEST_PERMISSION) {
            return
        }
        // Indices follow the order of getRequiredPermissions (storage, camera, microphone), and
        // all three must be granted before the recorder opens.
        if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED) and (grantResults[1] == PackageManager.PERMISSION_GRANTED) and (grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
            showRecorderAction()
        } else {
            fragmentReference.get()?.context?.displayPermissionNotGrantedToast()
        }
    }

    internal fun showRecorderWithLinkedSong(songId: String = "", type: String = "") {
        fragmentReference.get()?.let {
            RecorderFragment.show(songId, type, it)
        }
    }

    companion object {
        private const val REQUEST_PERMISSION = 1980
    }
}
