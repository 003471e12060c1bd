/*
 * Holds a song's data and converts it to and from JSON. The companion object is both the decoder
 * and the encoder for Song, so callers pass `Song` wherever a JsonDecoder or JsonEncoder is
 * expected. Decoding needs only the id and the artist; every other field stays null or empty when
 * its key is absent. Some fields accept an alternate JSON key when decoding, but encoding always
 * writes the primary key.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.Size
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.decodeSize
import com.dravalor.android.js.mucoclient.serialization.encodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeSize
import java.util.Date

/**
 * Model class for songs.
 */
data class Song(
        var identifier: String,
        var artist: User,
        var artistName: String? = null,
        var bpm: Int? = null,
        var commentsCount: Int? = null,
        var coverImageUrl: String? = null,
        var description: String? = null,
        var duration: Int? = null,
        var faveCount: Int? = null,
        var likeCount: Int? = null,
        var isLiked: Boolean? = null,
        var musicFileMimetype: String? = null,
        var musicFileUrl: String? = null,
        var name: String? = null,
        var seoName: String? = null,
        var playCount: Int? = null,
        var repostCount: Int? = null,
        var songGenres: List<Genre>? = null,
        var songRelease: Date? = null,
        var sourceInfo: String? = null,
        var tags: List<String> = listOf(),
        var linkedCrews: List<CrewSongInfo> = listOf(),
        var coverImageSize: Size? = null,
        var type: String? = null
) {
    /** @suppress */
    companion object json : JsonDecoder<Song>, JsonEncoder<Song> {
        /**
         * A missing "id" string throws MucoError.MALFORMED_JSON. The artist is decoded with User
         * and cast, so decoding fails unless that yields a User. Fallbacks: "comments" then
         * "comments_count", "music_file_path" then "file_path", and "song_release" then
         * "created_at". Tags arrive as one string split on single spaces, so "rock live" becomes
         * ["rock", "live"]; an absent "tags" gives an empty list.
         */
        override fun fromJson(json: Json): Song {
            // Arguments are positional and must follow the constructor's parameter order. Many
            // neighbours share a type (String?, Int?), so swapping two of them would still compile
            // but put values in the wrong fields.
            return Song(
                    json["id"].string ?: throw MucoError.MALFORMED_JSON(),
                    json["artist"].decode(User) as User, // must be present
                    json["artist_name"].string,
                    json["bpm"].int,
                    json["comments"].int ?: json["comments_count"].int,
                    json["cover_image_path"].string,
                    json["description"].string,
                    json["duration"].int,
                    json["faves"].int,
                    json["likes"].int,
                    json["is_liked"].boolean,
                    json["music_file_mimetype"].string,
                    json["music_file_path"].string ?: json["file_path"].string,
                    json["name"].string,
                    json["name_seo"].string,
                    json["plays"].int,
                    json["reposts"].int,
                    json["song_genres"].decodeList(Genre),
                    json["song_release"].decodeDate() ?: json["created_at"].decodeDate(),
                    json["source_info"].string,
                    json["tags"].string?.split(" ") ?: listOf(),
                    json["linked_crews"].decodeList(CrewSongInfo),
                    json["cover_image_aspect_ratio"].decodeSize(),
                    json["type"].string
            )
        }

        /**
         * Only primary keys are written, so a count read from "comments_count" is written back as
         * "comments". Nullable values go to `set` unchanged. Dates, sizes and lists pass through
         * their encoders only when present. Tags are joined with spaces, so ["rock", "live"]
         * becomes "rock live", matching the split in fromJson.
         */
        override fun toJson(t: Song): Json {
            // `apply` returns the same Object once every key has been set.
            return Json.Object().apply {
                set("id", t.identifier)
                set("artist", Json.encode(t.artist, User))
                set("artist_name", t.artistName)
                set("bpm", t.bpm)
                set("comments", t.commentsCount)
                set("cover_image_path", t.coverImageUrl)
                set("description", t.description)
                set("duration", t.duration)
                set("faves", t.faveCount)
                set("likes", t.likeCount)
                set("is_liked", t.isLiked)
                set("music_file_mimetype", t.musicFileMimetype)
                set("music_file_path", t.musicFileUrl)
                set("name", t.name)
                set("name_seo", t.seoName)
                set("plays", t.playCount)
                set("reposts", t.repostCount)
                set("song_genres", t.songGenres?.let { Json.encodeList(it, Genre) })
                set("song_release", t.songRelease?.let { Json.encodeDate(it) })
                set("source_info", t.sourceInfo)
                set("tags", t.tags.joinToString(" "))
                set("linked_crews", Json.encodeList(t.linkedCrews, CrewSongInfo))
                set("cover_image_aspect_ratio", t.coverImageSize?.let { Json.encodeSize(it) })
            }
        }
    }
}
