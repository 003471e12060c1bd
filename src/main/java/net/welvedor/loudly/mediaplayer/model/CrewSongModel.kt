/*
 * A crew member linked to a song, built from CrewSongResponse.toModel.
 */
package net.welvedor.loudly.mediaplayer.model

data class CrewSongModel(
    val id: String,
    val name: String,
    val profileImagePath: String,
)
