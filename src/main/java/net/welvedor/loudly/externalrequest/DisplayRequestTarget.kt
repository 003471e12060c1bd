/*
 * Parses external request strings of the form prefix or prefix_id into typed navigation targets.
 * Targets that carry an id are classes, and screens without one are singleton objects. Comment
 * targets also hold a CommentType and an optional list of selected comment ids passed in by the
 * caller.
 */
package net.welvedor.loudly.externalrequest

/**
 * Representation of external request targets.
 */
sealed class DisplayRequestTarget {
  class User(val id: String) : DisplayRequestTarget()
  class Song(val id: String) : DisplayRequestTarget()
  class WebSong(val id: String) : DisplayRequestTarget()
  class WebVideo(val id: String) : DisplayRequestTarget()
  class Comments(val mediaId: String, val type: CommentType, val commentsId: List<Int>?) : DisplayRequestTarget()
  class CommentsOfVideo(val videoId: String, val selectedComments: List<Int>?): DisplayRequestTarget()
  class Crew(val id: String) : DisplayRequestTarget()
  class Invite(val id: String) : DisplayRequestTarget()
  object Home : DisplayRequestTarget()
  object Trending : DisplayRequestTarget()
  object Spotlight : DisplayRequestTarget()
  object Following : DisplayRequestTarget()
  object Crews : DisplayRequestTarget()
  object Discover : DisplayRequestTarget()
  object Profile : DisplayRequestTarget()
  class SongsOfHashtag(val id: String) : DisplayRequestTarget()
  object Mosaic : DisplayRequestTarget()
  object Recorder: DisplayRequestTarget()


  enum class CommentType(val value: String) {

    SONG("comments-of-song"),
    WEB_SONG("comments-of-web-song"),
    WEB_VIDEO("comments-of-web-video"),
    VIDEO("comments-of-video");

    companion object {
      /**
       * Only three values are matched here. VIDEO's value falls into the else branch and throws,
       * as does any unknown string.
       */
      fun fromValue(value: String): CommentType = when (value) {
        SONG.value -> SONG
        WEB_SONG.value -> WEB_SONG
        WEB_VIDEO.value -> WEB_VIDEO
        else -> throw IllegalArgumentException("Can't create CommentType of value:$value")
      }
    }
  }

  companion object {
    fun from(string: String, commentsId: ArrayList<Int>? = null): DisplayRequestTarget? {
      // The split is at the first underscore, so user_ab_c gives the prefix user and the id ab_c.
      val index = string.indexOf('_')
      val id = if (index != -1) {
        // A trailing underscore, as in song_, leaves no id, so null is returned.
        if(index < 0 || index+1 >= string.length) {
          return null
        }
        string.substring(index + 1)
      } else {
        ""
      }

      // Without an underscore the whole string is the prefix and the id is empty. So home maps to
      // Home, and user maps to User with an empty id.
      val prefix = string.substring(0, if (index != -1) index else string.length)

      // Only the prefix is lowercased before matching, so the id keeps its case. Any unknown
      // prefix returns null.
      return when (prefix.toLowerCase()) {
        "user" -> User(id)
        "song" -> Song(id)
        "web-song" -> WebSong(id)
        "web-video" -> WebVideo(id)
        CommentType.SONG.value -> Comments(id, CommentType.SONG, commentsId)
        CommentType.WEB_SONG.value -> Comments(id, CommentType.WEB_SONG, commentsId)
        CommentType.WEB_VIDEO.value -> Comments(id, CommentType.WEB_VIDEO, commentsId)
        "crew" -> Crew(id)
        "crew-invites" -> Invite(id)
        "home" -> Home
        "trending" -> Trending
        "spotlight" -> Spotlight
        "following" -> Following
        "crews" -> Crews
        "profile" -> Profile
        "discover" -> Discover
        "hashtag" -> SongsOfHashtag(id)
        "comments-of-video" -> CommentsOfVideo(id, commentsId)
        "mosaic" -> Mosaic
        "recorder" -> Recorder
        else -> null
      }
    }
  }
}
