/*
 * A read-only user profile record holding identity, counters, description, image paths, genres,
 * location, crews and linked social accounts. It has a shared blank instance for places where no
 * user data is present.
 */
package net.welvedor.loudly.comment.model

import java.util.Date

/**
 * Being a data class, equality and hashCode cover every field, including created and the three
 * lists. So two otherwise blank users built at different moments are unequal.
 */
data class User(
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
    val favouriteGenres: List<String>,
    val created: Date,
    val location: Location,
    val crews: List<Crew>,
    val socialAccounts: List<SocialAccountModel>
) {
    companion object {
        /**
         * Built once, when the companion is first used. It has empty strings, zero counts, empty
         * lists and Location.empty, and every reference shares the one created timestamp taken at
         * that moment.
         */
        val empty = User(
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
            favouriteGenres = listOf(),
            created = Date(),
            location = Location.empty,
            crews = listOf(),
            socialAccounts = listOf()
        )
    }

}
