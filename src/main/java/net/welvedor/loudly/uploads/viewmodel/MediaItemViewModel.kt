/*
 * Keeps a LiveData list of the songs under one media parent id and keeps it up to date. Children
 * delivered by the MusicServiceConnection subscription become SongMediaModel items. Those items
 * are then rewritten when playback state changes, which marks the playing item, or when a like
 * change for this parent arrives. The subscription, the playback observer and the like stream are
 * all set up by the first read of the lazy musicServiceConnection property, which startInitialLoad
 * performs. onCleared disposes the like stream, removes both forever-observers and unsubscribes.
 */
package net.welvedor.loudly.uploads.viewmodel

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserCompat.SubscriptionCallback
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject
import javax.inject.Named

import net.valnoto.loudly.media.MusicServiceConnection
import net.valnoto.loudly.media.library.MediaItemData
import net.valnoto.loudly.media.library.toSongMediaModel
import net.welvedor.interactions.SharedVideoLikeUseCase
import net.welvedor.loudly.mediaplayer.model.ArtistModel
import net.welvedor.loudly.mediaplayer.model.MediaModelData
import net.welvedor.loudly.mediaplayer.model.SongMediaModel
import net.welvedor.loudly.uploads.model.WebUploadsVideoLikeUseCase

class MediaItemViewModel @Inject constructor(
    @Named("MEDIA_ID") private val parentId: String,
    musicServiceConnection: MusicServiceConnection,
    mediaLikeUseCase: WebUploadsVideoLikeUseCase) : ViewModel() {

    private val TAG = "MediaItemViewModel"

    /**
     * Holds the like-change subscription so that onCleared can dispose of it.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Every update path posts a whole new list here, and updateState and updateLikeStatus build
     * that list from the value currently held.
     */
    private val _mediaItems = MutableLiveData<List<SongMediaModel>>()
    val mediaItems: LiveData<List<SongMediaModel>> = _mediaItems

    private val subscriptionCallback = object : SubscriptionCallback() {

        override fun onChildrenLoaded(
            parentId: String,
            children: MutableList<MediaBrowserCompat.MediaItem>) {

            // Each child prefers the full model carried in its extras and falls back to its plain
            // description; the log records the marshalled size of the extras.
            val songMediaModelList = children.map {
                Log.i(TAG, "onChildrenLoaded child: $it, extrasSize:${it.description.extras.getBundleSizeInBytes()}")
                it.fromParcelable()
            }
            // postValue allows delivery from the callback's thread, and the fresh list replaces
            // the earlier one, including any playback flags set on it.
            _mediaItems.postValue(songMediaModelList)
        }
    }

    /**
     * Reruns on every playback state change with the current now-playing metadata, or
     * NOTHING_PLAYING when there is none; a null state is replaced by EMPTY_PLAYBACK_STATE.
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat> { playbackState ->
        val metadata = musicServiceConnection.nowPlaying.value ?: MusicServiceConnection.NOTHING_PLAYING
        val mediaId = metadata.getString(METADATA_KEY_MEDIA_ID)
        // Without a media id no item could match, so the list is left as it is.
        if (mediaId != null) {
            _mediaItems.postValue(updateState(playbackState ?: MusicServiceConnection.EMPTY_PLAYBACK_STATE, metadata))
        }
    }

    // Subscribes to the parent media id and like changes on first access.
    private val musicServiceConnection: MusicServiceConnection by lazy {
        // Inside this initializer the name resolves to the constructor parameter, so the block
        // runs once and returns that same connection.
        musicServiceConnection.also { connection ->
            Log.d(TAG, "init subscribe parentId:${parentId}")
            connection.subscribe(parentId, subscriptionCallback)
            connection.playbackState.observeForever(playbackStateObserver)

            // Only change sets whose userId equals parentId are applied; a Like sets isLiked true,
            // any other change set sets it false, and changeCount adjusts the count.
            mediaLikeUseCase.videoLikeIdsChangeSet.subscribe {
                val shouldLike = it is SharedVideoLikeUseCase.ChangeSet.Like
                Log.d(TAG, "updateLikeStatus: userId:${it.videoId},parentId:$parentId, shouldLike:$shouldLike, changeCount:${it.changeCount}")
                if (it.userId == parentId) _mediaItems.postValue(updateLikeStatus(it.videoId, shouldLike, it.changeCount))
            }.addTo(disposables)
        }
    }

    private val isConnectedObserver = Observer<Boolean> { isConnected ->
        Log.d(TAG, "isConnectedObserver isConnected:$isConnected")
    }

    /**
     * currentUserId is only logged; the main effect is the first read of musicServiceConnection,
     * which starts the subscription before the connection observer is added.
     */
    fun startInitialLoad(currentUserId: String) {
        Log.d(TAG, "startInitialLoad parentId:${parentId}, currentUserId:${currentUserId}")
        musicServiceConnection.isConnected.observeForever(isConnectedObserver)
    }

    override fun onCleared() {
        super.onCleared()

        disposables.clear()

        // Remove the permanent observers from the MusicServiceConnection.
        musicServiceConnection.playbackState.removeObserver(playbackStateObserver)
        musicServiceConnection.isConnected.removeObserver(isConnectedObserver)

        // Remove the subscription to any mediaID.
        musicServiceConnection.unsubscribe(parentId, subscriptionCallback)
    }

    /**
     * Example: with items a and b, b now playing and state PAUSED, a gets null and b gets false;
     * with BUFFERING or PLAYING, b gets true. Non-matching items always get null, and with no list
     * yet the result is empty.
     */
    private fun updateState(
        playbackState: PlaybackStateCompat,
        mediaMetadata: MediaMetadataCompat): List<SongMediaModel> {

        Log.i(TAG, "updateState: playbackState.isPlaying:${playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING}, id:${mediaMetadata.getString(METADATA_KEY_MEDIA_ID)}, parentId:${mediaMetadata.getString(METADATA_KEY_ALBUM_ARTIST)}")
        return mediaItems.value?.map { mediaItem ->
            mediaItem.copy(
                playbackState = when (mediaItem.id == mediaMetadata.getString(METADATA_KEY_MEDIA_ID)) {
                    true -> playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING
                    else -> null
                }
            )
        } ?: emptyList()
    }

    @VisibleForTesting
    internal fun updateLikeStatus(mediaId: String, shouldLike: Boolean, changeCount: Int): List<SongMediaModel> {
        // Example: likeCount 10, changeCount -1 and shouldLike false give the matching item 9
        // likes and not liked; other items are copied unchanged, and a missing list yields an
        // empty one.
        return mediaItems.value?.map { mediaItem ->
            when (mediaItem.id == mediaId) {
                true -> mediaItem.copy(mediaModel = mediaItem.mediaModel.copy(likeCount = mediaItem.likeCount + changeCount, isLiked = shouldLike))
                else -> mediaItem.copy()
            }
        } ?: emptyList()
    }

    @VisibleForTesting
    internal fun MediaBrowserCompat.MediaItem.fromParcelable(): SongMediaModel {
        // Reads the SONG_MODEL parcelable from the extras; a missing bundle or key falls back to
        // fromMediaDescription.
        return this.description.extras?.getParcelable<MediaItemData?>("SONG_MODEL")?.toSongMediaModel() ?: fromMediaDescription()
    }

    private fun MediaBrowserCompat.MediaItem.fromMediaDescription(): SongMediaModel {
        // Builds a minimal song in which a missing mediaId becomes an empty id; because toString
        // on a null field yields "null", an absent title, subtitle, description or URI becomes
        // that text.
        return SongMediaModel(
            linkedCrews = null,
            album = "",
            mediaModel = MediaModelData.empty().copy(
                id = mediaId ?: "",
                name = description.title.toString(),
                description = description.description.toString(),
                thumbnailUrl = description.iconUri.toString(),
                fileUrl = description.mediaUri.toString(),
                artist = ArtistModel.empty.copy(artistName = description.subtitle.toString()),
                type = "song"
            )
        )
    }
}
