/*
 * Read-only file provider. openFile maps a content URI's path back to a file and opens it; query,
 * getType, insert, delete and update only answer null or zero.
 */
package net.valnoto.loudly.media.library

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

/**
 * Serves the album art files that NetworkMusicSource downloads into the app's cache, through the
 * URIs built by asAlbumArtContentUri. Files outside the cache are not served.
 */
class AlbumArtContentProvider : ContentProvider() {

    override fun onCreate() = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        // Without a context, no file is opened and null is returned.
        val cacheDir = context?.cacheDir?.canonicalPath ?: return null
        val file = File(uri.path ?: throw FileNotFoundException(uri.toString()))
        // Canonical paths resolve symlinks and "..", so a path such as cache/../files/x is
        // compared as files/x and refused. A missing file is refused the same way.
        if (!file.canonicalPath.startsWith(cacheDir) || !file.exists()) {
            throw FileNotFoundException(uri.toString())
        }
        // The descriptor is always read-only, whatever mode the caller asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
