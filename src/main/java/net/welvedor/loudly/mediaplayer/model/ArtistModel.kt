/*
 * Holds an artist's profile, counts, image paths, location and follow state as an immutable value.
 * The companion's empty instance stands in wherever artist data is absent; the upload mapper uses
 * it when a response has no artist.
 */
package net.welvedor.loudly.mediaplayer.model

import java.util.Date

data class ArtistModel(
    val id: String,
    val name: String,
    val artistName: String,
    val muted: Boolean,
    val place: String,
    val country: String,
    val followers: Int,
    val follows: Int,
    val liked: Int,
    val releases: Int,
    val favorites: Int,
    val description: String,
    val profileImagePath: String,
    val coverImagePath: String,
    val created: Date,
    val location: LocationModel,
    val isFollowed: Boolean,
) {
    companion object {
        /**
         * Placeholder with blank strings, zero counts and not followed. Its created Date is made
         * once, when the companion first initializes, so every use shares that timestamp rather
         * than getting the current time.
         */
        val empty = ArtistModel(
            id = "",
            name = "",
            artistName = "",
            muted = false,
            place = "",
            country = "",
            followers = 0,
            follows = 0,
            liked = 0,
            releases = 0,
            favorites = 0,
            description = "",
            profileImagePath = "",
            coverImagePath = "",
            created = Date(),
            location = LocationModel.empty,
            isFollowed = false
        )
    }
}
