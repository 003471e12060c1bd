/*
 * Describes a song linked to a video shout-out, with a start offset and a web-upload flag, and
 * converts it to and from Json; decoding gives null when neither the data field nor the input is
 * an object, and encoding accepts a null song.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder

data class LinkedSong(
    var songIdentifier: String,
    var videoIdentifier: String?,
    var startTime: Int,
    val isWebUpload: Boolean
) {
    companion object json : JsonDecoder<LinkedSong?>, JsonEncoder<LinkedSong?> {
        override fun fromJson(json: Json): LinkedSong? {
            // The song may come wrapped in a "data" object or as the object itself
            val data: Json.Object? = json["data"]?.jsonObject
            if (data != null) {
                return createLinkedSongFromData(data.map)
            } else {
                json.jsonObject?.let {
                    return createLinkedSongFromData(it.map)
                }
            }
            return null
        }

        private fun createLinkedSongFromData(data: Map<String, Json>): LinkedSong {
            // start_at arrives as a string and is parsed, so "90" becomes 90 and a non-numeric
            // value throws NumberFormatException; a missing is_web_upload counts as false.
            return LinkedSong(
                data["song_id"]?.string ?: throw MucoError.MALFORMED_JSON(),
                data["video_shout_out_id"]?.string,
                data["start_at"]?.string?.toInt() ?: throw MucoError.MALFORMED_JSON(),
                data["is_web_upload"]?.boolean ?: false
            )
        }

        override fun toJson(t: LinkedSong?): Json = Json.Object().apply {
            set("song_id", t?.songIdentifier)
            set("video_shout_out_id", t?.videoIdentifier)
            set("start_at", t?.startTime)
            set("is_web_upload", if (t?.isWebUpload == true) 1 else 0)
        }
    }
}
