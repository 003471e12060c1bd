/*
 * Decodes a JSON reply into a list of VideoLikeRelation values with decodeList and the
 * VideoLikeRelation.json decoder, as an RxJava Function for map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.VideoLikeRelation
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object VideoLikesOfMapper : Function<Json, List<VideoLikeRelation>> {
    override fun apply(json: Json): List<VideoLikeRelation> {
        return json.decodeList(VideoLikeRelation.json)
    }
}
