/*
 * A song list item that pairs album, crews and an optional playback state with a shared
 * `MediaModelData`, and forwards every `MediaModel` property to it. The companion holds a
 * `DiffUtil` callback for RecyclerView adapters and a factory for placeholder items.
 */
package net.welvedor.loudly.mediaplayer.model

import androidx.recyclerview.widget.DiffUtil

import java.util.Date

data class SongMediaModel(val linkedCrews: List<CrewSongModel>?,
                          val playbackState: Boolean? = null,
                          val album: String,
                          val mediaModel: MediaModelData) : MediaModel {

    companion object {
        const val PLAYBACK_STATUS_CHANGED = 1
        /**
         * Items match by id, and their contents compare only id and `playbackState`. A change to
         * any other field, such as `likeCount` or `name`, is not reported as a change.
         */
        val diffCallback = object : DiffUtil.ItemCallback<SongMediaModel>() {
            override fun areItemsTheSame(oldItem: SongMediaModel, newItem: SongMediaModel): Boolean =
                    oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: SongMediaModel, newItem: SongMediaModel): Boolean =
                    oldItem.id == newItem.id
                            && oldItem.comparePlaybackState(newItem)

            // `DiffUtil` asks for a payload only for same-id items whose contents differ, and here
            // that happens only when playback state differs, so this yields
            // `PLAYBACK_STATUS_CHANGED` (1) for a partial rebind.
            override fun getChangePayload(oldItem: SongMediaModel, newItem: SongMediaModel): Any? =
                    if (!oldItem.comparePlaybackState(newItem))
                        PLAYBACK_STATUS_CHANGED
                    else null

            private fun SongMediaModel.comparePlaybackState(newItem: SongMediaModel) =
                    this.playbackState == newItem.playbackState
        }

        /**
         * Playback state stays null, and id and album default to empty strings.
         */
        fun empty(id: String = "", album: String = "") = SongMediaModel(
                linkedCrews = null, album = album, mediaModel = MediaModelData.empty(id))
    }

    override val artist: ArtistModel get() = mediaModel.artist

    override val commentCount: Int get() = mediaModel.commentCount

    override val coverImageDisplayVariant: DisplayVariant get() = mediaModel.coverImageDisplayVariant

    override val description: String get() = mediaModel.description

    override val duration: Long get() = mediaModel.duration

    override val fileUrl: String get() = mediaModel.fileUrl

    override val id: String get() = mediaModel.id

    override val likeCount: Int get() = mediaModel.likeCount

    override val name: String get() = mediaModel.name

    override val playCount: Int get() = mediaModel.playCount

    override val released: Date get() = mediaModel.released

    override val thumbnailUrl: String get() = mediaModel.thumbnailUrl

    override val type: String get() = mediaModel.type

    override val isLiked: Boolean get() = mediaModel.isLiked
}
