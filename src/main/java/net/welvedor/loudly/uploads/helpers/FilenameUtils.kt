/*
 * Splits filenames at their last dot and turns content Uris into display names or filesystem
 * paths.
 */
package net.welvedor.loudly.uploads.helpers

import android.content.Context
import android.net.Uri
import android.os.Build
import com.yalantis.ucrop.util.FileUtils
import net.welvedor.loudly.uploads.extensions.filename

class FilenameUtils {
    companion object {
        /**
         * Cuts at the last dot, so "a.tar.gz" becomes "a.tar"; without a dot the name is returned
         * as is.
         */
        fun removeExtension(filename: String): String {
            return if(filename.contains(".")){
                return filename.substring(0, filename.lastIndexOf('.'))
            }else{
                return filename
            }
        }

        /**
         * Returns the text after the last dot: "a.tar.gz" gives "gz", and a name with no dot gives
         * an empty string.
         */
        fun extension(filename: String): String {
            return if(filename.contains(".")) {
                return filename.substring(filename.lastIndexOf(".") + 1, filename.length)
            }else{
                return ""
            }
        }

        fun filenameWithoutExtension(context: Context, path: String): String {
            val file = Uri.parse(path)
            // A missing name becomes empty first.
            return removeExtension(file.filename(context).orEmpty())
        }

        fun getRealPath(context: Context, uri: Uri): String? {
            // On API 26 and later, a Downloads document with a known name maps to that name inside
            // the public Downloads folder. Everything else falls back to the library lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && FileUtils.isDownloadsDocument(uri)) {
                val fileName = uri.filename(context)
                if (fileName !=null) {
                    val downloadFolderPath = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS)
                    val filePath = Uri.withAppendedPath(Uri.parse(downloadFolderPath.absolutePath), fileName).toString()
                    if (filePath.isNotEmpty()) return filePath
                }
            }

            return FileUtils.getPath(context, uri)
        }
    }
}
