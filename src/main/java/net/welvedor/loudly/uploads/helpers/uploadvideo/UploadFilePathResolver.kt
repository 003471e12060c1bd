/*
 * Turns a media string into a path on local storage. It parses the string as a Uri and asks
 * FilenameUtils.getRealPath for a path. When that gives null, it copies the content into the app's
 * cache directory under the provider's display name and uses the copy's path instead. Either way,
 * the result goes to the onSuccess callback within the same call.
 */
package net.welvedor.loudly.uploads.helpers.uploadvideo

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import net.welvedor.loudly.uploads.helpers.FilenameUtils

internal class UploadFilePathResolver {

    fun getFilename(mediaPath: String, context: Context, onSuccess: (String) -> Unit) {
        val uri = Uri.parse(mediaPath)
        val filePath  = FilenameUtils.getRealPath(context, uri)
        filePath?.let {
            onSuccess(filePath)
        } ?: onSuccess(saveUriToFile(uri, context))
    }

    /**
     * Reads the display name from the first row of the content query and keeps only its last path
     * segment. The target file sits in the cache directory. If the cursor is null, it returns an
     * empty path. Any failure while copying is only logged, and the path is still returned, so the
     * file there may be missing or partial.
     */
    private fun saveUriToFile(resolvedUri: Uri, context: Context): String {
        val cursor = context.contentResolver.query(resolvedUri, null, null, null, null)

        cursor?.let {
            val nameIndex = it.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            it.moveToFirst()
            val fileName = it.getString(nameIndex)
            val file = File(context.cacheDir, File(fileName).name)
            try {
                // Compares canonical paths so the copy can only land directly inside the cache
                // directory. A name that resolves anywhere else throws here and is caught below.
                if (file.canonicalFile.parentFile != context.cacheDir.canonicalFile) {
                    throw IOException("Invalid file name: $fileName")
                }
                val inputStream = context.contentResolver.openInputStream(resolvedUri)
                inputStream?.let {
                    copyInputStreamToFile(file, inputStream)
                    inputStream.close()
                }
            } catch (e: Exception) {
                Log.e("FilenameUtils error: ", e.message)
            } finally {
                // The cursor is closed whether the copy succeeded or not.
                it.close()
            }

            return file.path
        }
        return ""
    }

    private fun copyInputStreamToFile(file: File, inputStream: InputStream) {
        inputStream.use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
    }
}
