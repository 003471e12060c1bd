/*
 * Decodes a JSON reply into one LikeRelation through the LikeRelation.json decoder, as an RxJava
 * Function for operators such as map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.LikeRelation
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object FaveSongMapper : Function<Json, LikeRelation> {
    override fun apply(json: Json): LikeRelation {
        return json.decode(LikeRelation.json)
    }
}
