/*
 * Flattens a song and its artist into one Parcelable value and converts it to and from
 * SongMediaModel. writeToParcel and CREATOR share a fixed field order: strings as strings, counts
 * as ints, the release Date as a long and each Boolean as an int flag. On reading, a null string
 * becomes empty. toSongMediaModel rebuilds the nested model by copying these fields onto empty
 * defaults.
 */
package net.valnoto.loudly.media.library

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import net.welvedor.loudly.mediaplayer.model.ArtistModel
import net.welvedor.loudly.mediaplayer.model.MediaModelData
import net.welvedor.loudly.mediaplayer.model.SongMediaModel

/**
 * A song of the catalog with its artist, flat, so it travels as one parcelable in the extras of a
 * media item.
 */
data class MediaItemData(
    val id: String,
    val name: String,
    val description: String,
    val album: String,
    val likeCount: Int,
    val playCount: Int,
    val commentCount: Int,
    val released: Date,
    val duration: Long,
    val isLiked: Boolean,
    val albumArtUri: String,
    val mediaUri: String,
    val type: String,
    val artistId: String,
    val artistName: String,
    val artistImageUri: String,
    val artistIsFollowed: Boolean
) : Parcelable {

    /**
     * The order of writes is the whole format, and createFromParcel reads in the same sequence.
     * Adding or moving a field in one but not the other shifts every later read onto the wrong
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(album)
        parcel.writeInt(likeCount)
        parcel.writeInt(playCount)
        parcel.writeInt(commentCount)
        // Only the millisecond time is stored, so Date(1000) is written as 1000L and read back as
        // Date(1000L).
        parcel.writeLong(released.time)
        parcel.writeLong(duration)
        // True is written as 1 and false as 0; the reader treats only 1 as true.
        parcel.writeInt(if (isLiked) 1 else 0)
        parcel.writeString(albumArtUri)
        parcel.writeString(mediaUri)
        parcel.writeString(type)
        parcel.writeString(artistId)
        parcel.writeString(artistName)
        parcel.writeString(artistImageUri)
        parcel.writeInt(if (artistIsFollowed) 1 else 0)
    }

    override fun describeContents() = 0

    /**
     * The companion is named CREATOR, the static field Android looks up to rebuild Parcelable
     * objects of this class.
     */
    companion object CREATOR : Parcelable.Creator<MediaItemData> {
        // Reads the fields in the order writeToParcel wrote them.
        override fun createFromParcel(parcel: Parcel) = MediaItemData(
            id = parcel.readString().orEmpty(),
            name = parcel.readString().orEmpty(),
            description = parcel.readString().orEmpty(),
            album = parcel.readString().orEmpty(),
            likeCount = parcel.readInt(),
            playCount = parcel.readInt(),
            commentCount = parcel.readInt(),
            released = Date(parcel.readLong()),
            duration = parcel.readLong(),
            isLiked = parcel.readInt() == 1,
            albumArtUri = parcel.readString().orEmpty(),
            mediaUri = parcel.readString().orEmpty(),
            type = parcel.readString().orEmpty(),
            artistId = parcel.readString().orEmpty(),
            artistName = parcel.readString().orEmpty(),
            artistImageUri = parcel.readString().orEmpty(),
            artistIsFollowed = parcel.readInt() == 1
        )

        /**
         * Returns an array of the given size filled with nulls.
         */
        override fun newArray(size: Int) = arrayOfNulls<MediaItemData>(size)
    }
}

/**
 * The thumbnail and file URLs become albumArtUri and mediaUri, and the nested artist is flattened
 * into the artist-prefixed fields.
 */
fun SongMediaModel.toMediaItemData() = MediaItemData(
    id = id,
    name = name,
    description = description,
    album = album,
    likeCount = likeCount,
    playCount = playCount,
    commentCount = commentCount,
    released = released,
    duration = duration,
    isLiked = isLiked,
    albumArtUri = thumbnailUrl,
    mediaUri = fileUrl,
    type = type,
    artistId = artist.id,
    artistName = artist.artistName,
    artistImageUri = artist.profileImagePath,
    artistIsFollowed = artist.isFollowed
)

/**
 * Any field of MediaModelData or ArtistModel that MediaItemData does not carry keeps its value
 * from empty(), so a round trip through MediaItemData does not restore it.
 */
fun MediaItemData.toSongMediaModel() = SongMediaModel(
    null,
    album = album,
    mediaModel = MediaModelData.empty().copy(
        id = id,
        artist = ArtistModel.empty.copy(
            id = artistId,
            artistName = artistName,
            profileImagePath = artistImageUri,
            isFollowed = artistIsFollowed
        ),
        name = name,
        description = description,
        likeCount = likeCount,
        playCount = playCount,
        commentCount = commentCount,
        released = released,
        duration = duration,
        isLiked = isLiked,
        thumbnailUrl = albumArtUri,
        fileUrl = mediaUri,
        type = type
    )
)
