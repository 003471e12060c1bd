/*
 * Copies a MediaModel's artist fields into an ArtistInfoModel; followers becomes fansCount,
 * releases becomes releasesCount and follows becomes idolsCount.
 */
@file:JvmName("ArtistInfoModelKt")

package net.welvedor.loudly.mediaplayer.ui.discovercard.artistinfo

import net.welvedor.loudly.mediaplayer.model.MediaModel

fun MediaModel.toArtistInfoModel() = ArtistInfoModel(
    artistName = this.artist.artistName,
    profileImageUrl = this.artist.profileImagePath,
    fansCount = this.artist.followers,
    releasesCount = this.artist.releases,
    idolsCount = this.artist.follows,
    location = this.artist.location,
    isFollowed = this.artist.isFollowed
)
