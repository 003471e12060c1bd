/*
 * Immutable model of a crew: images, genres, member, song and follow counts, dates, location, user
 * role and a new-activity flag.
 */
package net.welvedor.loudly.comment.model

import java.util.Date

data class Crew(
    val id: Int,
    val superAdminId: String,
    val maxUsers: Int,
    val name: String,
    val description: String,
    val profileImagePath: String,
    val coverImagePath: String,
    val genres: List<String>,
    val type: String,
    val users: Int,
    val songsCount: Int,
    val follows: Int,
    val followers: Int,
    val dateCreated: Date,
    val location: Location,
    val userRole: String,
    val dateJoined: Date,
    val newActivity: Boolean
)
