/*
 * Mutable counterpart of CrewInfo, used to make edited copies. It is seeded from an existing
 * CrewInfo, its var fields are changed inside a lambda, and toInfo turns the result back into a
 * new CrewInfo. hasActivity is declared val, so edits made through the builder keep the seeded
 * value.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.Location

data class CrewInfoBuilder(
  var identifier: Int?,
  var name: String?,
  var description: String?,
  var profileImagePath: String?,
  var coverImagePath: String?,
  var superAdminId: String?,
  var usersCount: Int?,
  var idolsCount: Int?,
  var fansCount: Int?,
  var maxUsersCount: Int?,
  var songsCount: Int?,
  var location: Location?,
  val hasActivity: Boolean?
  ) {
  /**
   * Seeds each field from the given info in constructor order, so converting an untouched builder
   * with toInfo gives a CrewInfo equal to the source.
   */
  constructor(info: CrewInfo) : this(
    info.identifier,
    info.name,
    info.description,
    info.profileImagePath,
    info.coverImagePath,
    info.superAdminId,
    info.usersCount,
    info.idolsCount,
    info.fansCount,
    info.maxUsersCount,
    info.songsCount,
    info.location,
    info.hasActivity
  )
  /**
   * Runs block before converting, so its edits stay in this builder and also show up in later
   * toInfo calls.
   */
  inline fun build(block: CrewInfoBuilder.() -> Unit): CrewInfo {
    block()
    return toInfo()
  }

  /**
   * Each call creates a new CrewInfo, so builder edits made afterwards do not reach results
   * already returned.
   */
  fun toInfo() = CrewInfo(
    identifier = identifier,
    name = name,
    description = description,
    profileImagePath = profileImagePath,
    coverImagePath = coverImagePath,
    superAdminId = superAdminId,
    usersCount = usersCount,
    idolsCount = idolsCount,
    fansCount = fansCount,
    maxUsersCount = maxUsersCount,
    songsCount = songsCount,
    location = location,
    hasActivity = hasActivity
  )
}
