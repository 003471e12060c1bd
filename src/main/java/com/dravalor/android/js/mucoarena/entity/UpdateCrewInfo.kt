/*
 * Holds crew fields entered for an edit, checks them against the current CrewInfo, and turns them
 * into the client's CrewUpdateDescription.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.Coordinate
import com.dravalor.android.js.mucoclient.models.CrewUpdateDescription
import java.io.File

data class UpdateCrewInfo(
    var name: String,
    var description: String,
    var profileImage: String?,
    var coverImage: String?,
    val coordinate: Coordinate? = null
) {

    /**
     * Name and description are compared by value, but any non-empty image path or non-null
     * coordinate counts as a change, even if it equals the current value.
     */
    fun hasChanges(crew: CrewInfo): Boolean {
        var changes = false
        changes = changes or (this.name != crew.name)
        changes = changes or (this.description != crew.description)
        changes = changes or (this.profileImage.isNullOrEmpty().not())
        changes = changes or (this.coverImage.isNullOrEmpty().not())
        changes = changes or (this.coordinate != null)

        return changes
    }

    fun toCrewUpdateDescription(crew: Crew): CrewUpdateDescription {
        // toInt throws NumberFormatException when the crew identifier is not numeric, and genres
        // are always sent empty.
        return CrewUpdateDescription(
            crew_id = crew.identifier.toInt(),
            name = this.name,
            description = this.description,
            profileImage = this.profileImage?.let { File(it) },
            coverImage = this.coverImage?.let { File(it) },
            genres = emptyList(),
            coordinate = this.coordinate
        )
    }

}
