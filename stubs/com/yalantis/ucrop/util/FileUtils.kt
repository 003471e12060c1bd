// Stand-in for uCrop's FileUtils (not served): finds the file path behind a file, document or media URI.
package com.yalantis.ucrop.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object FileUtils {

    private const val DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents"

    fun isDownloadsDocument(uri: Uri) = uri.authority == DOWNLOADS_AUTHORITY

    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val id = DocumentsContract.getDocumentId(uri)
            val (type, rest) = id.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            return when (uri.authority) {
                "com.android.externalstorage.documents" ->
                    if (type == "primary") "${Environment.getExternalStorageDirectory()}/$rest" else null
                DOWNLOADS_AUTHORITY ->
                    if (type == "raw") rest
                    else id.toLongOrNull()?.let {
                        dataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it), null, null)
                    }
                "com.android.providers.media.documents" -> {
                    val collection = when (type) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> return null
                    }
                    dataColumn(context, collection, "_id=?", arrayOf(rest))
                }
                else -> null
            }
        }
        // Any other content URI goes straight to the data-column query here, while uCrop's
        // FileUtils first answers the last path segment of a Google Photos URI and matches the
        // scheme without regard to case.
        return if (uri.scheme == "content") dataColumn(context, uri, null, null) else null
    }

    private fun dataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? =
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
}
