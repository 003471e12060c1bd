/*
 * Converts a video record to and from JSON, with the companion object serving as both decoder and
 * encoder for the Video data class. fromJson reads each key on its own and requires only "id",
 * leaving the other fields null when their keys are absent. A local helper chooses between the
 * plain and merged file paths to produce the video URL. toJson writes the same keys back and
 * delegates the artist, linked song and release date to their own encoders.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeDate
import java.util.Date

data class Video(
    var identifier: String,
    var name: String?,
    var description: String?,
    var artist: User,
    var duration: Int?,
    var linkedSong: LinkedSong?,
    var likeCount: Int?,
    var playCount: Int?,
    var commentCount: Int?,
    var thumbnailUrl: String?,
    var videoFileUrl: String?,
    var videoFileMimetype: String?,
    var released: Date?,
    var audioMuted: Boolean = false
){
    /**
     * Naming the companion lets Video itself be passed wherever a codec is expected, the same way
     * User and LinkedSong are passed below.
     */
    companion object json : JsonDecoder<Video>, JsonEncoder<Video> {
        override fun fromJson(json: Json): Video {

            // A merged path ending in "png" is an image, so the plain video file is used instead
            fun extractFileUrl(videoFileUrl: String?, mergedVideoFileUrl: String?): String {

                // With no merged path the plain video path is used, or "" when it is absent too, so
                // videoFileUrl is never null after decoding.
                if (mergedVideoFileUrl != null) {
                    // The check is case-sensitive and has no dot, so "clip.png" counts as an image
                    // but "clip.PNG" does not.
                    val isImageExtension: Boolean = mergedVideoFileUrl.endsWith("png")

                    if (isImageExtension) {
                        // With merged "m.png" and plain "v.mp4", the result is "v.mp4"; with
                        // merged "m.png" and no plain path, control falls through to the final
                        // return.
                        if (videoFileUrl != null) {
                            return videoFileUrl
                        }
                    } else {
                        // With merged "m.mp4", the merged path wins even when a plain path exists.
                        return mergedVideoFileUrl
                    }
                }
                // Reached when the merged path is null, or when it is a png and the plain path is
                // null too.
                return videoFileUrl ?: ""
            }

            // A missing or non-string id throws MALFORMED_JSON, and this is the only key whose
            // absence aborts decoding.
            val identifier = json["id"].string ?: throw MucoError.MALFORMED_JSON()
            val artist = json["artist"].decode(User)
            val linkedSong = json["linked_song"].decode(LinkedSong)
            val name = json["name"].string
            val description = json["description"].string
            val duration = json["duration"].int
            // A missing or non-boolean audio_muted gives false, the same as the constructor
            // default.
            val audioMuted: Boolean = json["audio_muted"].boolean ?: false
            val likeCount = json["likes"].int
            val playCount = json["plays"].int
            val commentCount = json["comments"].int
            val thumbnailUrl = json["thumb_nail_path"].string
            val videoFileMimetype = json["video_shout_out_file_mimetype"].string
            val videoFilePath = json["video_shout_out_file_path"].string
            val mergedVideoFilePath = json["merged_video_shout_out_file_path"].string
            val videoFileUrl = extractFileUrl(videoFilePath, mergedVideoFilePath)

            val released = json["date_release"].decodeDate()
            // The arguments are positional, so their order must match the constructor;
            // thumbnailUrl and videoFileUrl are both strings, so swapping them would still
            // compile.
            return Video(identifier, name, description, artist, duration, linkedSong, likeCount, playCount, commentCount, thumbnailUrl, videoFileUrl, videoFileMimetype, released, audioMuted)
        }

        /**
         * The merged path key is never written, so decoding this output takes the plain path
         * branch of extractFileUrl.
         */
        override fun toJson(t: Video): Json = Json.Object(
            "id" to t.identifier,
            "name" to t.name,
            "description" to t.description,
            "artist" to Json.encode(t.artist, User),
            "duration" to t.duration,
            "linked_song" to Json.encode(t.linkedSong, LinkedSong),
            "likes" to t.likeCount,
            "plays" to t.playCount,
            "comments" to t.commentCount,
            "thumb_nail_path" to t.thumbnailUrl,
            "video_shout_out_file_mimetype" to t.videoFileMimetype,
            "video_shout_out_file_path" to t.videoFileUrl,
            "date_release" to t.released?.let { Json.encodeDate(it) },
            "audio_muted" to t.audioMuted
        )
    }
}
