/*
 * Decodes a JSON reply into one RepostEntityRelation through the RepostEntityRelation.json
 * decoder, as an RxJava Function for operators such as map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.RepostEntityRelation
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object RepostSongMapper : Function<Json, RepostEntityRelation> {
    override fun apply(json: Json): RepostEntityRelation {
        return json.decode(RepostEntityRelation.json)
    }
}
