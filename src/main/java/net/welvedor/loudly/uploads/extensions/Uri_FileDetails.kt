/*
 * Looks up a Uri's display name or byte size by querying one column through the content resolver.
 * The result stays null when there is no cursor or no row.
 */
package net.welvedor.loudly.uploads.extensions

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

fun Uri.filename(context: Context): String? {
    var returnValue: String? = null
    fileInfo(this, context, arrayOf(MediaStore.Images.Media.DISPLAY_NAME)) {
        returnValue = it.getString(0)
    }
    return returnValue
}

fun Uri.fileSize(context: Context): Long? {
    var returnValue: Long? = null
    fileInfo(this, context, arrayOf(MediaStore.Images.Media.SIZE)) {
        returnValue = it.getLong(0)
    }
    return returnValue
}

/**
 * Only the first row reaches getInfo, and use closes the cursor whether or not a row was found.
 */
private fun fileInfo(uri: Uri, context: Context, query: Array<String>, getInfo: (Cursor) -> Unit) {
    val cursor = context.contentResolver.query(uri, query, null, null, null)
    cursor?.use {
        if (it.moveToFirst()) {
            getInfo(it)
            it.close()
        }
    }
}
