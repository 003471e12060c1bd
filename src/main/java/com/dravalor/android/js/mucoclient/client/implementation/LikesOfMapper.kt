/*
 * Decodes a JSON reply into a list of LikeRelation values with decodeList and the
 * LikeRelation.json decoder, as an RxJava Function for map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.LikeRelation
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object LikesOfMapper : Function<Json, List<LikeRelation>> {
    override fun apply(json: Json): List<LikeRelation> {
        return json.decodeList(LikeRelation.json)
    }
}
