/*
 * Holds the entity edit screen's state across configuration changes: bio text, image selection,
 * photo URIs, location and GPS flags. It also acts as the bio-edit dialog's delegate, forwarding
 * its callbacks to a sink held by a weak reference.
 */
package net.welvedor.loudly.ui.components.entity

import android.net.Uri

import androidx.lifecycle.ViewModel

import com.dravalor.android.js.mucoclient.models.Coordinate

import java.lang.ref.WeakReference

import net.welvedor.loudly.ui.components.user.UserBioEditFragment
import net.welvedor.loudly.ui.helpers.ImageSelectionHelper

class EntityEditViewModel : ViewModel(), UserBioEditFragment.Delegate {

    var userBio: String? = null
    var bioLabel: String? = null

    var currentImageType : ImageSelectionHelper.UserProfileImageType? = null
    var currentSourceSelection = 0

    var tempFileUri: Uri? = null
    var photoUri: Uri? = null
    var profileImageUri: Uri? = null
    var coverImageUri: Uri? = null

    var gpsNotEnabled = false

    var currentCity: String? = null
    var currentCountry: String? = null

    var coordinate: Coordinate? = null

    /**
     * Being weak, the sink can be collected while this view model lives on, and the forwards then
     * do nothing.
     */
    var sink: WeakReference<UserBioEditFragment.Delegate>? = null

    override fun onCleared() {
        super.onCleared()

        // Drops the sink when the view model is discarded so no further callbacks are forwarded.
        sink?.clear()
        sink = null
    }

    // region UserBioEditFragment.Delegate

    override fun closeDialogAndUpdateBio(artistBio: String) {
        // Does nothing when no sink is set or its target has been collected.
        sink?.get()?.closeDialogAndUpdateBio(artistBio)
    }

    override fun closeDialog() {
        sink?.get()?.closeDialog()
    }

    // endregion
}
