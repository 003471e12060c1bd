/*
 * Models what an activity points at as a sealed set of cases, each holding the decoded user, song
 * or comment. The decoder reads the object's type field to pick the case and the field it decodes
 * from.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder

sealed class ActivityTarget {
    class Followed(val user: User) : ActivityTarget()
    class Published(val song: Song) : ActivityTarget()
    class Favourite(val song: Song) : ActivityTarget()
    class Like(val song: Song) : ActivityTarget()
    class Comments(val comment: Comment) : ActivityTarget()
    class Repost(val song: Song) : ActivityTarget()

    companion object json : JsonDecoder<ActivityTarget> {
        override fun fromJson(json: Json): ActivityTarget {
            // A missing type, or any value other than the six listed, throws MALFORMED_JSON.
            // "fave" maps to Favourite and "release" maps to Published.
            return when (val type = json["type"].string ?: throw MucoError.MALFORMED_JSON()) {
                "follow" -> Followed(json["followed_user"].decode(User.json))
                "repost" -> Repost(json["song"].decode(Song.json))
                "fave" -> Favourite(json["song"].decode(Song.json))
                "like" -> Like(json["song"].decode(Song.json))
                "comment" -> Comments(json["comment"].decode(Comment.json))
                "release" -> Published(json["song"].decode(Song.json))
                else -> throw MucoError.MALFORMED_JSON()
            }
        }
    }
}
