/*
 * Supports picking a crew or user image. A dialog asks whether to use the gallery or the camera
 * and passes the tapped index to a callback. Choosing the gallery starts a picker that uses that
 * index as the request code, and uCrop options are built from the chosen UserProfileImageType.
 * Temporary files and URIs give the camera or cropper somewhere to write, and deleteFileOnExit
 * marks a file for removal when the process exits normally.
 */
package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravalor.android.js.extensions.themeColor
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.IOException
import net.welvedor.loudly.R

class ImageSelectionHelper {
    // Used for uCrop library to have context of what ratio and size we want resulting image to be
    enum class UserProfileImageType(
        val value: Int,
        val aspectRatioX: Float,
        val aspectRatioY: Float,
        val maxSizeWidth: Int,
        val maxSizeHeight: Int,
        val dimensionRatio: String
    ) {
        /**
         * The max size keeps the ratio: 1080 / 720 = 1.5 = 6 / 4, so cropped crew images stay 6:4,
         * and dimensionRatio repeats that ratio as a string.
         */
        CREW_IMAGE(0, 6f, 4f, 1080, 720, "6:4"),
        USER_IMAGE(1, 1f, 1f, 1080, 1080, "1:1")
    }

    companion object {
        private const val JPG_FILE_EXTENSION = ".jpg"
        /**
         * The action receives the position of the tapped row: 0 for gallery and 1 for camera, set
         * by the order of the add calls and matching the UserChoice values. A null context shows
         * nothing and never calls the action.
         */
        fun displayImageSourceSelectionDialog(context: Context?, action: (Int) -> Unit) {

            // determine if we want to select image from gallery or take picture with camera
            var currentSourceSelection = 0
            context?.let {
                val builder = MaterialAlertDialogBuilder(context)
                builder.setTitle(it.getString(R.string.userEdit_imageSourceSelection))
                val arrayAdapter = ArrayAdapter<String>(it, R.layout.dialog_image_source_selection)

                // can manually pass simple strings directly to array adapter (creating simple list)
                arrayAdapter.add(it.getString(R.string.userEdit_imageSourceGallery))
                arrayAdapter.add(it.getString(R.string.userEdit_imageSourceCamera))

                builder.setAdapter(arrayAdapter) { _, which ->
                    currentSourceSelection = which
                    action(currentSourceSelection)
                }
                val dialog = builder.create()
                // Tapping outside closes the dialog without calling the action.
                dialog.setCanceledOnTouchOutside(true)

                dialog.listView.apply {
                    overscrollFooter = ColorDrawable(Color.TRANSPARENT)
                    setFooterDividersEnabled(false)
                }

                dialog.show()
            }
        }

        /**
         * createTempFile inserts random characters between the timestamped prefix and .jpg, and
         * creates the empty file in the app's external Pictures directory. An IOException is
         * printed and the method returns null.
         */
        fun generatePlaceholderFile(context: Context): File? {
            try {
                val fileName = "temp${System.currentTimeMillis()}"
                val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.path
                return File.createTempFile(
                    fileName,
                    JPG_FILE_EXTENSION,
                    File(storageDir)
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * The selection index becomes the request code, so the fragment's result handler can tell
         * which source produced the result.
         */
        fun launchGalleryPictureIntent(source: Fragment, currentSourceSelection: Int) {
            // Launch gallery
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            source.startActivityForResult(
                Intent.createChooser(intent, "Select Picture"),
                currentSourceSelection
            )
        }

        fun uCropOptions(context: Context, currentImageType: UserProfileImageType): UCrop.Options {
            val options = UCrop.Options().apply {
                setHideBottomControls(true)
                setCompressionFormat(Bitmap.CompressFormat.JPEG)
                withAspectRatio(currentImageType.aspectRatioX, currentImageType.aspectRatioY)
                // Caps the output at the type's size; for example, USER_IMAGE gives at most
                // 1080x1080 at 1:1.
                withMaxResultSize(currentImageType.maxSizeWidth, currentImageType.maxSizeHeight)
                this.setToolbarWidgetColor(context.themeColor(R.attr.colorOnBackground))
                this.setToolbarColor(context.themeColor(android.R.attr.colorBackground))
            }

            return options
        }

        fun createTempFileUri(context: Context): Uri {
            val filePath = context.filesDir.path
            val fileName = "$filePath/temp_${System.currentTimeMillis()}$JPG_FILE_EXTENSION"
            val file = File(fileName)

            return Uri.fromFile(file)
        }

        /**
         * A null uri does nothing. Deletion is scheduled only if the file exists at call time, and
         * it happens when the JVM terminates normally.
         */
        fun deleteFileOnExit(uri: Uri?) {
            uri?.let {
                val file = File(it.path)
                if (file.exists()) {
                    file.deleteOnExit()
                }
            }
        }
    }

    enum class UserChoice(val value: Int) {
        GALLERY(0),
        CAMERA(1),
    }
}
