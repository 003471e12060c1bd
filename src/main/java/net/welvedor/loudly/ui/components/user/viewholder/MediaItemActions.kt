/*
 * Turns user actions on a media item into calls on navigation, like, follow, delete and playback
 * services. Each method stands alone, and the only shared value is userId, read from the session
 * holder once at construction. playMedia is the one method with real branching: it uses the
 * connection's playback state and now-playing metadata to choose between pausing, resuming or
 * starting an item.
 */
package net.welvedor.loudly.ui.components.user.viewholder

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.helpers.SessionInfoHolder
import java.util.Locale

import javax.inject.Inject

import net.valnoto.loudly.media.MusicServiceConnection
import net.welvedor.interactions.toViolationEntity
import net.welvedor.loudly.mediaplayer.model.MediaModel
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.mediaplayer.ui.MediaPlayerUseCase
import net.welvedor.loudly.mediaplayer.ui.discovercard.UserFollowUseCase
import net.welvedor.loudly.mediaplayer.ui.discovercard.VideoLikeUseCase

class MediaItemActions @Inject constructor(
    private val navigator: Navigator,
    private val mediaRepository: MediaPlayerUseCase<SongMediaModel>,
    private val videoLikeUseCase: VideoLikeUseCase,
    sessionInfoHolder: SessionInfoHolder,
    private val followUseCase: UserFollowUseCase,
    private val musicServiceConnection: MusicServiceConnection
) {

    /**
     * Set once at construction, so it does not follow later changes to the holder's userId.
     */
    val userId: String = sessionInfoHolder.userId

    fun onCommentClicked(currentModel: MediaModel?){
        currentModel?.let {
            // Upper-casing with Locale.ROOT keeps the type string the same on every device locale;
            // a null model navigates nowhere.
            navigator.navigate(NavigationTarget.VideoComments(it.id, it.name, it.type.toUpperCase(Locale.ROOT)))
        }
    }

    fun onLikeClicked(currentModel: SongMediaModel?) {

        if (currentModel != null) {
            // Sends the opposite of the current state, so an item with isLiked true is sent false,
            // an unlike.
            val isLike = !currentModel.isLiked
            videoLikeUseCase.toggleLike(
                currentModel.album,
                currentModel.id,
                isLike,
                currentModel.type)
        }
    }

    fun playMedia(mediaId: String, pauseAllowed: Boolean = true) {
        val nowPlaying = musicServiceConnection.nowPlaying.value
        val transportControls = musicServiceConnection.transportControls

        // A null playback state counts as not prepared, so the click falls through to
        // playFromMediaId.
        val isPrepared = musicServiceConnection.playbackState.value?.let { playbackState ->
                (playbackState.state == PlaybackStateCompat.STATE_BUFFERING) ||
                (playbackState.state == PlaybackStateCompat.STATE_PLAYING) ||
                (playbackState.state == PlaybackStateCompat.STATE_PAUSED)
        } ?: false

        // The click toggles only when this exact id is already loaded; any other id, or no
        // now-playing metadata, starts the item afresh.
        if (isPrepared && mediaId == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            // The state is read again here, so if it has turned null since the check above, the
            // click does nothing. Buffering or playing pauses only when pauseAllowed is true, and
            // otherwise the click is ignored.
            musicServiceConnection.playbackState.value?.also { playbackState ->
                when {
                    (playbackState.state == PlaybackStateCompat.STATE_BUFFERING) ||
                            (playbackState.state == PlaybackStateCompat.STATE_PLAYING) ->
                        if(pauseAllowed) transportControls.pause()
                    // play is enabled directly, or via play/pause while paused
                    (playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L) ||
                            ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L) &&
                                    (playbackState.state == PlaybackStateCompat.STATE_PAUSED)) ->
                        transportControls.play()
                    else -> {
                        Log.w(
                            "MediaItemActions", "Playable item clicked but neither play nor pause are enabled!" +
                                    " (mediaId=$mediaId)"
                        )
                    }
                }
            }
        } else {
            // No extras bundle is passed with the request.
            transportControls.playFromMediaId(mediaId, null)
        }
    }

    fun openHashTag(name:String) {
        Log.d("MediaItemActions", "openHashTag :${name}")
        // Every '#' is removed, not just a leading one, so "#rock#" is sent as "rock".
        navigator.navigate(NavigationTarget.SongsForHashtag(name.replace("#","")))
    }

    fun showUserDetail(currentModel: SongMediaModel?) {
        currentModel?.let {
            // Opens the artist's profile through artist.id; a null model does nothing.
            navigator.navigate(NavigationTarget.UserDetails(it.artist.id))
        }
    }

    fun toggleFollow(userId: String, shouldFollow: Boolean) {
        followUseCase.toggleFollow(userId, shouldFollow)
    }

    fun deleteMediaById(mediaId: String, mediaKey: String) {
        mediaRepository.deleteVideoById(mediaId, mediaKey)
    }

    fun reportHandler(currentModel: SongMediaModel) {
        // The report type comes from the media type's violation entity name, and the false flag is
        // passed unchanged.
        navigator.navigate(
            NavigationTarget.ReportForm(currentModel.type.toViolationEntity().name, currentModel.id, false)
        )
    }
}
