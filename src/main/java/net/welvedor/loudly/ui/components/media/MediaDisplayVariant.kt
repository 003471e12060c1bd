/*
 * Chooses per-media-type behaviour for a MediaDetailsFragment without type checks spread through
 * callers. create maps an entity's variant to a Song or Video variant, or to null, and callers
 * then use the open hooks, which do nothing unless a variant overrides them. deleteMedia is shared
 * by all variants: it deletes through the session and closes the fragment on success.
 */
package net.welvedor.loudly.ui.components.media

import android.content.Context
import android.view.View
import android.widget.Toast
import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.MediaType
import com.dravalor.android.js.mucoarena.entity.SongInfo
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.session.Session
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.welvedor.loudly.R
import net.welvedor.loudly.specification.ArenaMediaPlayback
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.song.SongDetailsFragment
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay

/**
 * Abstract class which encapsulates functionality related to media type
 * In other words, instead of using "if" constructs all over the place, we can encapsulate different functionality
 * into these concretized implementations of this class.
 *
 */
sealed class MediaDisplayVariant(val source: MediaDetailsFragment) {

    /**
     * Both are read from the fragment on every access, so they follow its lifecycle and may be
     * null.
     */
    val view: View? get() = source.view
    val context: Context? get() = source.context

    open fun updateCoverArtPosition(progress: Double) {}
    open fun initVideoPlayback(playback: ArenaMediaPlayback?) {}

    /**
     * The only hook every variant must supply.
     */
    abstract fun adjustLayout(view: View?)
    open fun loadVideoPreview(imageUrl: String) {}
    open fun showVideoPreview() {}
    open fun updateSongLinkStatus() {}
    open fun addLinkSongClickHandler(song: MediaEntity?, songInfo: () -> SongInfo?, session: Session?, artist: User?) {}

    /**
     * Returns null without sending anything when mediaEntity, the session provider or its session
     * is null; otherwise errors go to showError.
     */
    fun deleteMedia(mediaEntity: MediaEntity?): Disposable? {
        return mediaEntity
                ?.let { source.sessionProvider?.session?.deleteMedia(it) }
                ?.withProgressDisplay(context)
                ?.subscribeBy(
                        onError = { context?.showError(it) },
                        onComplete = {
                            context?.run {
                                // The toast and the close request happen only while the fragment
                                // still has a context.
                                Toast.makeText(this, getString(R.string.deleted), Toast.LENGTH_SHORT).show()
                                source.delegate?.mediaDetailsRequestClose(source)
                            }
                        }
                )
    }

    companion object {
        /**
         * Casts source to SongDetailsFragment for songs, so a song entity paired with another
         * fragment type throws ClassCastException.
         */
        fun create(entity: MediaEntity, source: MediaDetailsFragment): MediaDisplayVariant? {
            return when (entity.variant()) {
                MediaType.Song, MediaType.WEB_UPLOAD_SONG -> Song(source as SongDetailsFragment,
                        (entity as com.dravalor.android.js.mucoarena.entity.Song))
                // Video needs only the fragment, not the entity.
                MediaType.Video, MediaType.WEB_UPLOAD_VIDEO -> Video(source)
                else -> null
            }
        }
    }
}
