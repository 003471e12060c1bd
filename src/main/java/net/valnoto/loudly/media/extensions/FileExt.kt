package net.valnoto.loudly.media.extensions

import android.content.ContentResolver
import android.net.Uri
import java.io.File

/**
 * Authority of [net.valnoto.loudly.media.library.AlbumArtContentProvider], which serves the album
 * art files these URIs point to.
 */
internal const val ALBUM_ART_AUTHORITY = "net.welvedor.loudly.albumart"

/**
 * Content URI of a downloaded album art file, so media clients outside the app can read it; the
 * whole file path is one encoded path segment.
 */
fun File.asAlbumArtContentUri(): Uri = Uri.Builder()
    .scheme(ContentResolver.SCHEME_CONTENT)
    .authority(ALBUM_ART_AUTHORITY)
    .appendPath(path)
    .build()
