/*
 * Supplies the video share texts to ShareModel and builds the link as base URL, artistName, a
 * slash, then mediaId.
 */
package net.welvedor.loudly.ui.components.share

import net.welvedor.loudly.R

class VideoShareModel(
    mediaId: String,
    artistName: String
) : ShareModel(
    mediaId,
    artistName,

    R.string.shareDialog_emailVideoSubject,
    R.string.shareDialog_emailVideoMessage,
    R.string.shareDialog_shareVideoTwitter
) {
    override fun mediaUrl() = "${baseUrl}${artistName}/${mediaId}"
}
