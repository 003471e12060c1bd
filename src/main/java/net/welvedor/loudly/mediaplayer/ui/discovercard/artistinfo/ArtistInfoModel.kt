/*
 * Immutable artist details a discover card shows: name, image address, three counts, location and
 * follow state.
 */
package net.welvedor.loudly.mediaplayer.ui.discovercard.artistinfo

import net.welvedor.loudly.mediaplayer.model.LocationModel

data class ArtistInfoModel(
    val artistName: String,
    val profileImageUrl: String,
    val fansCount: Int,
    val releasesCount: Int,
    val idolsCount: Int,
    val location: LocationModel,
    val isFollowed: Boolean
)
