/*
 * Holds a crew's profile data and counts, copied field by field from the client's Crew model. Only
 * location can be reassigned after construction. Edited copies come from modified, which runs the
 * caller's changes on a CrewInfoBuilder seeded with this instance and returns a new CrewInfo.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.Location

data class CrewInfo(
  val identifier: Int?,
  val name: String?,
  val description: String?,
  val profileImagePath: String?,
  val coverImagePath: String?,
  val superAdminId: String?,
  val usersCount: Int?,
  val idolsCount: Int?,
  val fansCount: Int?,
  val maxUsersCount: Int?,
  val songsCount: Int?,
  var location: Location? = null,
  val hasActivity: Boolean? = null) {

  companion object {
    /**
     * Copies every field one to one, nulls included, so a value missing in the source stays null
     * here.
     */
    fun from(source: com.dravalor.android.js.mucoclient.models.Crew) = CrewInfo(
      identifier = source.identifier,
      name = source.name,
      description = source.description,
      profileImagePath = source.profileImagePath,
      coverImagePath = source.coverImagePath,
      superAdminId = source.superAdminId,
      usersCount = source.usersCount,
      idolsCount = source.idolsCount,
      fansCount = source.fansCount,
      maxUsersCount = source.maxUsersCount,
      songsCount = source.songsCount,
      location = source.location,
      hasActivity = source.hasActivity
    )
  }

  /**
   * The receiver is never changed: the builder starts as a copy of all thirteen fields, block
   * edits only the builder, and toInfo returns a new instance. An empty block yields an equal
   * copy.
   */
  fun modified(block: CrewInfoBuilder.() -> Unit): CrewInfo {
    val builder = CrewInfoBuilder(this)
    builder.block()
    return builder.toInfo()
  }
}
