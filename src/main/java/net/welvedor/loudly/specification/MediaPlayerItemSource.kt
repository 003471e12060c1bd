/*
 * Adapts a MediaEntity to the player's PlayerItemSource. At construction it subscribes to the
 * entity's media info and artist info streams and keeps the latest values. Location and play item
 * info show whatever has arrived when the player reads them.
 */
package net.welvedor.loudly.specification

import android.net.Uri

import com.dravalor.android.js.mucoarena.entity.MediaEntity
import com.dravalor.android.js.mucoarena.entity.MediaInfo
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.entity.MediaType as EntityMediaType
import com.quarizo.android.js.mediaplayer.MediaType
import com.quarizo.android.js.mediaplayer.PlayItemInfo
import com.quarizo.android.js.mediaplayer.PlayerItemSource

data class MediaPlayerItemSource(val media: MediaEntity) : PlayerItemSource {

    private var mediaInfo: MediaInfo? = null
    private var artistInfo: UserInfo? = null

    init {
        media.onMediaInfo.subscribe {
            mediaInfo = it
        }
        media.artist.onInfo.subscribe {
            artistInfo = it
        }
    }

    override val mediaType: MediaType
        get() = media.type()

    /**
     * Gives an empty Uri while media info has not arrived.
     */
    override val location: Uri
        get() = mediaInfo?.mediaFileUrl?.let { Uri.parse(it) } ?: Uri.EMPTY

    /**
     * Title, artist name and thumbnail stay null until their info arrives. The last argument is a
     * fixed string.
     */
    override val playItemInfo: PlayItemInfo
        get() = PlayItemInfo(
        mediaInfo?.name,
        artistInfo?.artistName,
        mediaInfo?.thumbnailUrl,
        "JAM SOCIAL"
    )

}

/**
 * Regular and web-upload variants both map onto the player's Song and Video types.
 */
private fun MediaEntity.type(): MediaType =
        when (variant()) {
            EntityMediaType.Song, EntityMediaType.WEB_UPLOAD_SONG -> MediaType.Song
            EntityMediaType.Video, EntityMediaType.WEB_UPLOAD_VIDEO -> MediaType.Video
        }
