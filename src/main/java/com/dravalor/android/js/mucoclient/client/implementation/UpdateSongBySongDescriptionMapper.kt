/*
 * Decodes a JSON reply into one Song through the Song.json decoder, as an RxJava Function for
 * operators such as map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.Song
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object UpdateSongBySongDescriptionMapper : Function<Json, Song> {
    override fun apply(json: Json): Song {
        return json.decode(Song.json)
    }
}
