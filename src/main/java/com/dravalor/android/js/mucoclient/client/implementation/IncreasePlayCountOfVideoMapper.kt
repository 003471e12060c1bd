/*
 * Decodes the reply into a whole Video through the Video.json decoder, as an RxJava Function for
 * operators such as map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.Video
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object IncreasePlayCountOfVideoMapper : Function<Json, Video> {
    override fun apply(json: Json): Video {
        return json.decode(Video.json)
    }
}
