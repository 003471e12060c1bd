/*
 * Maps a parsed CrewResponse onto the Crew model and replaces every null with a default. The
 * nested location is converted with toLocation and falls back to Location.empty. Genres fall back
 * to an empty list, and newActivity falls back to false.
 */
@file:JvmName("CrewResponseKt")

package net.welvedor.loudly.comment.network

import java.util.Date

import net.welvedor.loudly.comment.model.Crew
import net.welvedor.loudly.comment.model.Location

/**
 * Missing counts become 0, missing strings become empty, and missing dates become the current
 * time.
 */
fun CrewResponse.toCrew(): Crew {
    // Date() is taken at conversion time, so converting the same dateless response twice gives two
    // different dates.
    return Crew(
        id = id,
        superAdminId = super_admin_id ?: "",
        maxUsers = max_users ?: 0,
        name = name ?: "",
        description = description ?: "",
        profileImagePath = profile_image_path ?: "",
        coverImagePath = cover_image_path ?: "",
        genres = genres ?: emptyList(),
        type = type ?: "",
        users = users ?: 0,
        songsCount = songs_count ?: 0,
        follows = follows ?: 0,
        followers = followers ?: 0,
        dateCreated = date_created ?: Date(),
        location = location?.toLocation() ?: Location.empty,
        userRole = user_role ?:"",
        dateJoined = date_joined ?: Date(),
        newActivity = new_activity ?: false
    )
}
