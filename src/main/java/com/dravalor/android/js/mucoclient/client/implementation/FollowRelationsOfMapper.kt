/*
 * Decodes a JSON reply into a list of FollowRelation values with decodeList and its json decoder,
 * as an RxJava Function for map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.FollowRelation
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object FollowRelationsOfMapper : Function<Json, List<FollowRelation>> {
    override fun apply(json: Json): List<FollowRelation> {
        return json.decodeList(FollowRelation.json)
    }
}
