/*
 * Holds the data for one share: the media id, the artist, and string resource ids for the email
 * and Twitter texts. Subclasses build the link with mediaUrl(), using baseUrl. from() picks
 * VideoShareModel or SongShareModel by the target's isVideo flag.
 */
package net.welvedor.loudly.ui.components.share

import androidx.annotation.StringRes
import com.dravalor.android.js.helpers.NavigationTarget

abstract class ShareModel(
    val mediaId: String, val artistName: String,
    @StringRes val emailSubject: Int, @StringRes val emailMessage: Int,
    @StringRes val twitterMessage: Int
) {
    protected val baseUrl = "https://www.media-site.example/tracks/"
    abstract fun mediaUrl(): String

    companion object {
        fun from(target: NavigationTarget.ShareMedia): ShareModel {
            return if (target.isVideo) {
                VideoShareModel(mediaId = target.mediaId, artistName = target.userName)
            } else {
                // A null album becomes an empty string.
                SongShareModel(
                    mediaId = target.mediaId,
                    album = target.album ?: "",
                    artistName = target.userName
                )
            }
        }
    }
}
