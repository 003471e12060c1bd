/*
 * Carries an image pick from the source dialog to a cropped file. showImageSelectionDialog records
 * the chosen source, then either asks for the missing permissions or launches the gallery or the
 * camera. A granted permission result launches the picker. A gallery or camera result goes to
 * uCrop, and the crop result reaches the onSuccess callback. currentSourceSelection and photoUri
 * are the state shared between these calls, so the camera file's location is kept from launch
 * until its result comes back.
 */
package net.welvedor.loudly.uploads.helpers.uploadvideo

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.yalantis.ucrop.UCrop

import net.welvedor.loudly.ui.extensions.Permissions
import net.welvedor.loudly.ui.extensions.alert
import net.welvedor.loudly.ui.extensions.askForPermissions
import net.welvedor.loudly.ui.extensions.displayPermissionNotGrantedToast
import net.welvedor.loudly.ui.extensions.hasMissingPermissions
import net.welvedor.loudly.ui.helpers.ImageSelectionHelper
import net.welvedor.loudly.ui.helpers.ImageSelectionHelper.UserChoice
import net.welvedor.loudly.uploads.R

/**
 * Opens the gallery/camera choice for a fragment, asks for the permissions it needs, crops the
 * picked image to the given aspect ratio and hands the cropped file to the fragment.
 * The fragment forwards its onRequestPermissionsResult and onActivityResult calls here.
 */
class ImageFilePicker(
    private val fragment: Fragment,
    private val imageType: ImageType,
    private val aspectRatio: Pair<Float, Float>
) {

    /**
     * The largest size a cropped image of each type is saved with.
     */
    enum class ImageType(val maxWidth: Int, val maxHeight: Int) {
        /**
         * Each type caps the crop output in pixels; a Portrait crop, for example, is at most 720
         * wide and 1280 high.
         */
        Landscape(1280, 720),
        Portrait(720, 1280),
        Square(1080, 1080),
        CrewImage(1080, 720)
    }

    /**
     * Starts as gallery; the dialog's choice is stored as the value that launchPickerIntent and
     * onActivityResult compare against.
     */
    private var currentSourceSelection = UserChoice.GALLERY.value

    // Where the camera app writes the photo; it returns no data of its own.
    private var photoUri: Uri? = null

    fun showImageSelectionDialog() {
        ImageSelectionHelper.displayImageSourceSelectionDialog(fragment.context) {
            currentSourceSelection = it
            askForPermissionsIfNeeded()
        }
    }

    /**
     * Both sources need storage writing; only the camera also needs CAMERA.
     */
    private fun requiredPermissions(): List<Permissions> =
        if (currentSourceSelection == UserChoice.GALLERY.value) {
            listOf(Permissions.WRITE_EXTERNAL_STORAGE)
        } else {
            listOf(Permissions.WRITE_EXTERNAL_STORAGE, Permissions.CAMERA)
        }

    /**
     * With no context the safe call gives null, which is not true, so the picker launch is tried
     * without asking for permissions.
     */
    private fun askForPermissionsIfNeeded() {
        if (fragment.context?.hasMissingPermissions(requiredPermissions()) == true) {
            fragment.askForPermissions(requiredPermissions(), PERMISSIONS_CODE)
        } else {
            launchPickerIntent()
        }
    }

    /**
     * The current selection value is passed along to the gallery helper.
     */
    private fun launchPickerIntent() {
        if (currentSourceSelection == UserChoice.GALLERY.value) {
            ImageSelectionHelper.launchGalleryPictureIntent(fragment, currentSourceSelection)
        } else {
            launchCameraPictureIntent()
        }
    }

    /**
     * Ignores results of other requests. An empty result array counts as refused and shows the
     * toast, as does any denied permission.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode != PERMISSIONS_CODE) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            launchPickerIntent()
        } else {
            fragment.context?.displayPermissionNotGrantedToast()
        }
    }

    /**
     * Stops silently if no app handles the capture intent or the placeholder file can't be made.
     * The file's content URI goes out as EXTRA_OUTPUT, so the photo is later read from photoUri,
     * not from the result intent. The authority must match the FileProvider declared for the app.
     */
    fun launchCameraPictureIntent() {
        val context = fragment.context ?: return
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureIntent.resolveActivity(context.packageManager) ?: return
        val file = ImageSelectionHelper.generatePlaceholderFile(context) ?: return
        photoUri = FileProvider.getUriForFile(context, "net.welvedor.loudly.fileprovider", file)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        fragment.startActivityForResult(takePictureIntent, UserChoice.CAMERA.value)
    }

    /**
     * The crop error check comes before the OK check, because an error result is never RESULT_OK.
     * Other non-OK results, such as a cancelled picker, are ignored. After a crop, the output goes
     * to onSuccess and the camera placeholder is handed to deleteFileOnExit.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, onSuccess: (Uri) -> Unit) {
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            fragment.context?.let { it.alert(it.getString(R.string.entityDetails_unsupportedFileError)).show() }
            return
        }
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            UserChoice.GALLERY.value -> cropImage(data?.data)
            UserChoice.CAMERA.value -> cropImage(photoUri)
            UCrop.REQUEST_CROP -> {
                data?.let { UCrop.getOutput(it) }?.let(onSuccess)
                ImageSelectionHelper.deleteFileOnExit(photoUri)
            }
        }
    }

    /**
     * Crops into a new temp file as JPEG, with the bottom controls hidden. With a Pair(16f, 9f)
     * ratio and Landscape, for example, the result is 16:9 and at most 1280×720. The result
     * returns to the fragment under UCrop.REQUEST_CROP, and a null source does nothing.
     */
    private fun cropImage(imageUri: Uri?) {
        imageUri ?: return
        val context = fragment.context ?: return
        val options = UCrop.Options().apply {
            setHideBottomControls(true)
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            withAspectRatio(aspectRatio.first, aspectRatio.second)
            withMaxResultSize(imageType.maxWidth, imageType.maxHeight)
        }
        UCrop.of(imageUri, ImageSelectionHelper.createTempFileUri(context))
            .withOptions(options)
            .start(context, fragment)
    }

    companion object {
        /**
         * Request code of the permission request, checked in onRequestPermissionsResult.
         */
        private const val PERMISSIONS_CODE = 1998
    }
}
