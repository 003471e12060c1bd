/*
 * Pairs a reported item's id with its entity kind; each kind carries a lowercase path string.
 */
package net.welvedor.interactions

class Violation(
  val type: EntityType,
  val reportedId: String
) {

  enum class EntityType(val path: String) {

    Comment("comment"),

    CrewMessage("crew_message"),

    Song("song"),

    User("user"),

    LoudlyTvComment("ltv_comment"),

    WebUpload("web_upload");
  }
}
