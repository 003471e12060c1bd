/*
 * Runs the file-picking step of an upload screen. The click methods ask FilePicker for a video or
 * an audio file, and the fragment forwards permission and activity results here.
 * onActivityResultCallback picks a route by the picker's current file type. Both routes run
 * handleOnActivityResultSuccess, which checks the extension and the size, may ask for confirmation
 * over mobile data, and then runs the completion. Songs finish through the stored onSuccess
 * callback, which by default opens the upload flow modal. Videos navigate through the optional
 * navigator.
 */
package net.welvedor.loudly.uploads.helpers.uploadvideo

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.navigation.modalPresenter
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.ui.extensions.createDialog
import net.welvedor.loudly.ui.extensions.showConfirmationDialog
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.extensions.fileSize
import net.welvedor.loudly.uploads.extensions.filename
import net.welvedor.loudly.uploads.extensions.isConnectedToWifi
import net.welvedor.loudly.uploads.helpers.FilenameUtils
import net.welvedor.loudly.uploads.ui.upload.UploadMediaFlowContainerFragment

/**
 * Handler class for methods and events triggered in upload video fragment.
 */
class UploadFilePickerHandler(private val fragment: Fragment,
                              private val filePicker: FilePicker = FilePicker(),
                              private var navigator: Navigator? = null) {

    companion object {
        const val VIDEO_FILE_TYPE = "video/mp4"
        const val SONG_FILE_TYPE = "audio/*"
        /**
         * MEGA_BYTE is 1024 * 1024, so MAX_UPLOAD_FILE_SIZE is 838,860,800 bytes. LARGE_FILE_SIZE
         * is the byte count at or above which a confirmation is asked when not on Wi-Fi.
         */
        private const val MEGA_BYTE = 1048576L
        private const val MAX_UPLOAD_FILE_SIZE = MEGA_BYTE * 800
        private const val LARGE_FILE_SIZE = 5138022L
        /**
         * This list is checked for videos as well as songs, so a picked video passes the format
         * check only through an entry here such as mp4.
         */
        private val supportedSongExtensions = listOf("mp3", "wav", "flac", "aiff", "aif", "mp4", "avi")
    }

    /**
     * Starts as a no-op and is replaced on each onSongUploadClick. Only the song route calls it,
     * and onVideoUploadClick leaves it unchanged.
     */
    private var onSuccess: (String) -> Unit = {}

    fun onVideoUploadClick() {
        filePicker.pickFile(fragment, VIDEO_FILE_TYPE)
    }

    fun onSongUploadClick(onSuccess: (String) -> Unit = ::onSongSuccess) {
        this.onSuccess = onSuccess
        filePicker.pickFile(fragment, SONG_FILE_TYPE)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) = filePicker.onRequestPermissionsResult(fragment, requestCode, grantResults)

    fun onActivityResultCallback(requestCode: Int, resultCode: Int, data: Intent?){
        // Any file type other than SONG_FILE_TYPE, including the video type, goes to the video
        // handler.
        if (filePicker.currentFileType == SONG_FILE_TYPE) handleSongFileOnActivityResult(requestCode, resultCode, data)
        else handleVideoFileOnActivityResult(requestCode, resultCode, data)
    }

    private fun handleSongFileOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // If the fragment has no context, the result is dropped without reaching the picker.
        fragment.context?.let { context ->
            filePicker.onActivityResult(fragment, requestCode, resultCode, data) {
                handleOnActivityResultSuccess(context, it) { onSuccess(it) }
            }
        }
    }

    private fun onSongSuccess(filePath: String) {
        fragment.modalPresenter?.showModal(UploadMediaFlowContainerFragment.newInstance(filePath, MediaEntityType.WEB_UPLOAD_SONG))
    }

    private fun handleVideoFileOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.context?.let { context ->
            filePicker.onActivityResult(fragment, requestCode, resultCode, data) {
                // When navigator is null, the checks still run and any dialogs still show, but
                // nothing navigates afterwards.
                handleOnActivityResultSuccess(context, it) { navigator?.navigate(NavigationTarget.UploadMediaFlow(it, MediaEntityType.WEB_UPLOAD_VIDEO.name)) }
            }
        }
    }

    /**
     * Checks run in order: size first for the too-large dialog, then the format. A 900 MB mp3 gets
     * the size dialog. A 10 MB txt gets the format dialog. A 10 MB mp3 goes on to the large-file
     * check.
     */
    internal fun handleOnActivityResultSuccess(context: Context, filePath: String, completion: () -> Unit) {
        val uri = Uri.parse(filePath)
        var extension = extractExtension(uri, context)
        val fileSize = uri.fileSize(context) ?: 0L
        // A size that cannot be read counts as 0, so it passes the size check.
        val isTooLarge = fileSize > MAX_UPLOAD_FILE_SIZE
        if (supportedSongExtensions.contains(extension).and(!isTooLarge)) {
            handleSupportedFileCase(context, fileSize, completion)
        } else if (isTooLarge) {
            showFileSizeNotSupportedTitle(context)
        } else {
            showFileFormatNotSupportedTitle(context)
        }
    }

    private fun handleSupportedFileCase(context: Context, fileSize: Long, completion: () -> Unit) {
        // A 10 MB file on mobile data needs confirmation. The same file on Wi-Fi, or any file
        // below LARGE_FILE_SIZE, runs completion at once.
        val shouldConfirmLargeFile = (!context.isConnectedToWifi()).and(fileSize >= LARGE_FILE_SIZE)
        if (shouldConfirmLargeFile) {
            showLargeFileDialog(context, completion)
        } else completion()
    }

    private fun showLargeFileDialog(context: Context, completion: () -> Unit) {
        val message = context.getString(R.string.large_file_download_over_network_description)
        val leftButton = context.getString(R.string.userSummary_checkChangesDialogLeftButton)
        val rightButton = context.getString(R.string.userSummary_checkChangesDialogRightButton)
        // Completion is handed to the dialog instead of being run here, so the upload goes on only
        // from the dialog's callback.
        context.createDialog(message, negativeButtonText = leftButton, positiveButtonText = rightButton) { completion() }.show()
    }

    private fun showFileFormatNotSupportedTitle(context: Context) {
        val message = context.getString(R.string.file_format_not_supported)
        val title = context.getString(R.string.file_format_not_supported_audio)
        context.showConfirmationDialog(title, message)
    }

    private fun showFileSizeNotSupportedTitle(context: Context) {
        val message = context.getString(R.string.file_size_not_supported)
        val title = context.getString(R.string.file_size_not_supported_audio)
        context.showConfirmationDialog(title, message)
    }

    /**
     * Takes the extension from the Uri's file name and lower-cases it, so "MP3" matches "mp3". If
     * that gives no extension, it falls back to the resolved real path. If both are missing, the
     * extension is empty and the format dialog follows.
     */
    private fun extractExtension(uri: Uri, context: Context): String {
        val fileName = uri.filename(context) ?: ""
        var extension = FilenameUtils.extension(fileName).toLowerCase()
        if (extension.isEmpty()) {
            val filePath = FilenameUtils.getRealPath(context, uri) ?: ""
            extension = FilenameUtils.extension(filePath).toLowerCase()
        }
        return extension
    }
}
