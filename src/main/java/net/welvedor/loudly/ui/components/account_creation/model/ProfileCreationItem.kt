/*
 * Holds one step's display text, its validator and the values it collects. The caller reports the
 * step's completion to the Delegate along with the step's ItemType.
 */
package net.welvedor.loudly.ui.components.account_creation.model

import android.net.Uri
import com.dravalor.android.js.mucoclient.models.Coordinate

data class ProfileCreationItem(
    val header: String,
    var description: String,
    val inputHint: String,
    val nextButton: String,
    val validationFunction: (input: String) -> Boolean,
    val source: Delegate? = null,
    val type: ItemType = ItemType.FORGOT_PASSWORD,
    val action: (String) -> Unit = {},
    var input: String? = null,
    var coordinate: Coordinate? = null,
    var imageUri: Uri? = null
) {
    interface Delegate {
        /**
         * The input parameter defaults to an empty string and imageUri defaults to null, so a text
         * step can leave out the image.
         */
        fun next(type: ItemType, input: String = "", imageUri: Uri? = null)
    }
}
