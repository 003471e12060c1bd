/*
 * A media player screen for songs. It passes the upload type from its arguments to the presenter
 * and opens comments with that type upper-cased. newInstance stores the user key, the media id and
 * the type in the arguments. If the type is missing, the song type's name is used.
 */
package net.welvedor.loudly.ui.components.discover

import android.os.Bundle

import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import java.util.Locale

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.R
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment

class SongsPlayerFragment: MediaPlayerFragment() {
    private val uploadType: String by lazy {
        // Lazy, so the arguments are read on first use. valueOf in onAttachView throws if the
        // stored string is not an exact MediaEntityType name.
        arguments?.getString(UPLOAD_TYPE_KEY) ?: MediaEntityType.SONG.name
    }

    override fun onAttachView(userId: String, mediaId: String) {
        mediaPlayerPresenter.onAttach(this, userId, mediaId, MediaEntityType.valueOf(uploadType))
    }

    override fun openCommentsList(mediaId: String, videoName: String, type: String) {
        // Locale.ROOT keeps the upper-casing independent of the device language.
        navigator.get().navigate(NavigationTarget.VideoComments(mediaId, videoName, type.toUpperCase(Locale.ROOT), R.id.videoDetails_root))
        onCommentsShown()

    }
    companion object{
        private const val UPLOAD_TYPE_KEY = "type"

        fun newInstance(mediaKey: String, mediaId: String, type: String): SongsPlayerFragment {
            return SongsPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", mediaKey)
                    putString("videoId", mediaId)
                    putString(UPLOAD_TYPE_KEY, type)
                }
            }
        }
    }

}
