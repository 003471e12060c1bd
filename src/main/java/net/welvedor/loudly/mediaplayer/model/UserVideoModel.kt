/*
 * Holds a user video's own details on top of shared media data: MediaModel members are answered by
 * the wrapped mediaModel, and empty() builds a blank placeholder.
 */
package net.welvedor.loudly.mediaplayer.model

/**
 * Delegation means id and artist come from mediaModel, not from fields here; audioMuted defaults
 * to false.
 */
data class UserVideoModel(
    val linkedSong: LinkedSongModel?,

    val videoFileMimetype: String,
    val audioMuted: Boolean = false,

    val genres: List<GenreModel>?,
    val customGenres: List<String>?,

    val mediaModel: MediaModelData,
    val cellStyle: MediaPlayerCellStyle,

    val watched: Boolean
) : MediaModel by mediaModel {
    companion object {
        /**
         * Only id, artist and type can be set; the song and genres stay null, the style is Regular
         * and watched is false.
         */
        fun empty(
            id: String = "",
            artist: ArtistModel = ArtistModel.empty,
            type:String = ""
        ): UserVideoModel =
            UserVideoModel(
                linkedSong = null,
                videoFileMimetype = "",
                genres = null,
                customGenres = null,
                mediaModel = MediaModelData.empty(id, artist, type),
                cellStyle = MediaPlayerCellStyle.Regular,
                watched = false
            )
    }
}
