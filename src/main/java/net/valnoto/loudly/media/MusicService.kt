/*
 * Runs playback for media browser clients. onCreate injects the music source, opens a media
 * session whose callback drives an ExoPlayer, publishes the session token and starts loading the
 * catalog. Browsing the root answers at once with browsable entries, while browsing an entry waits
 * in a main-thread coroutine for its songs. updatePlaybackState turns player events into session
 * playback states, so controllers follow the player. onDestroy cancels pending browse work and
 * then releases the session, the player and the source, in that order.
 */
package net.valnoto.loudly.media

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.media.MediaBrowserServiceCompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.util.Log

import dagger.android.AndroidInjection

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import net.valnoto.loudly.media.library.NetworkMusicSource

/**
 * Media browser service over the session user's uploads: the root lists the catalog entries of
 * [NetworkMusicSource], each entry lists its songs, and a song played from its media id is streamed
 * through its own media session.
 */
class MusicService : MediaBrowserServiceCompat() {

    @Inject
    lateinit var mediaSource: NetworkMusicSource

    /**
     * SupervisorJob keeps one failed browse coroutine from cancelling the others, and
     * Dispatchers.Main sends every detached result on the main thread.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private lateinit var mediaSession: MediaSessionCompat

    /**
     * The player is built on first use. The true passed with the audio attributes lets ExoPlayer
     * handle audio focus itself.
     */
    private val player: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(this).build().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA)
                    .build(),
                true
            )
            addListener(playerListener)
        }
    }

    /**
     * The lazy player reads this listener only when the player is first built, and this property
     * is initialised by then.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) = updatePlaybackState()

        override fun onIsPlayingChanged(isPlaying: Boolean) = updatePlaybackState()
    }

    private val sessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            // The media id is matched against the description id of each metadata item in the
            // source. An unknown id is logged and otherwise ignored.
            val metadata = mediaSource.find { it.description.mediaId == mediaId } ?: run {
                Log.w(TAG, "onPlayFromMediaId: no item with id $mediaId")
                return
            }
            // Metadata without a media URI is dropped silently, so the session metadata and the
            // player's item stay as they were.
            val mediaUri = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: return
            mediaSession.setMetadata(metadata)
            player.setMediaItem(com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(mediaUri)))
            // prepare follows setMediaItem, and playWhenReady then starts playback once enough is
            // buffered. The listener reports this as BUFFERING first and PLAYING later.
            player.prepare()
            player.playWhenReady = true
        }

        override fun onPlay() {
            player.playWhenReady = true
        }

        override fun onPause() {
            player.playWhenReady = false
        }

        override fun onStop() {
            player.stop()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Injection has to run before mediaSource is read below or by any session callback.
        AndroidInjection.inject(this)

        mediaSession = MediaSessionCompat(this, TAG).apply {
            setCallback(sessionCallback)
            isActive = true
        }
        // Setting sessionToken is what lets browser clients that are waiting finish connecting.
        sessionToken = mediaSession.sessionToken

        mediaSource.load()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(ROOT_ID, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaItem>>) {
        // The root lists the catalog entries the source already holds, and they are sent
        // synchronously.
        if (parentId == ROOT_ID) {
            result.sendResult(mediaSource.get(parentId).toMediaItems(MediaItem.FLAG_BROWSABLE))
            return
        }
        // The songs of a catalog entry are loaded over the network, so the result is sent later.
        result.detach()
        // If onDestroy cancels this coroutine before it sends, the detached result is never sent.
        serviceScope.launch {
            result.sendResult(mediaSource.getWhenReady(parentId).toMediaItems(MediaItem.FLAG_PLAYABLE))
        }
    }

    override fun onDestroy() {
        // The scope is cancelled first, so no browse result is sent while the session and the
        // source are being released.
        serviceScope.cancel()
        mediaSession.run {
            isActive = false
            release()
        }
        player.release()
        mediaSource.onDestroy()
        super.onDestroy()
    }

    private fun updatePlaybackState() {
        // Order matters here: isPlaying wins, then buffering, and READY without playing counts as
        // paused. IDLE and ENDED both map to STOPPED.
        val state = when {
            player.isPlaying -> PlaybackStateCompat.STATE_PLAYING
            player.playbackState == Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            player.playbackState == Player.STATE_READY -> PlaybackStateCompat.STATE_PAUSED
            else -> PlaybackStateCompat.STATE_STOPPED
        }
        // The position is sampled now with a speed of 1, so a controller can work out the elapsed
        // time from this single state.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(PLAYBACK_ACTIONS)
                .setState(state, player.currentPosition, 1f)
                .build()
        )
    }

    private fun List<MediaMetadataCompat>.toMediaItems(flags: Int): MutableList<MediaItem> =
        mapTo(mutableListOf()) { MediaItem(it.description, flags) }

    companion object {
        private const val TAG = "MusicService"
        private const val ROOT_ID = "/"

        /**
         * These are the commands the session advertises in every playback state it publishes.
         */
        private const val PLAYBACK_ACTIONS = PlaybackStateCompat.ACTION_PLAY or
            PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_STOP
    }
}
