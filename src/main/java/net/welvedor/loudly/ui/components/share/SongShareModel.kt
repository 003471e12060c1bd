/*
 * Builds a song share link: base URL plus mediaId when album is empty, otherwise plus
 * artistName/album, so artist a with album b gives base + a/b.
 */
package net.welvedor.loudly.ui.components.share

import net.welvedor.loudly.R

class SongShareModel(
    mediaId: String,
    private val album: String,
    artistName: String
) : ShareModel(
    mediaId,
    artistName,

    R.string.shareDialog_emailSubject,
    R.string.shareDialog_emailMessage,
    R.string.shareDialog_shareTwitter
) {

    override fun mediaUrl(): String {
        val userAndSong = when (album.isEmpty()) {
            true -> mediaId
            else -> "$artistName/$album"
        }

        return "$baseUrl$userAndSong"
    }
}
