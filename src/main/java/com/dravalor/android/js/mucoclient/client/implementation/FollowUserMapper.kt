/*
 * Decodes a JSON reply into one FollowRelation through the FollowRelation.json decoder, as an
 * RxJava Function for operators such as map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.FollowRelation
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object FollowUserMapper : Function<Json, FollowRelation> {
    override fun apply(json: Json): FollowRelation {
        return json.decode(FollowRelation.json)
    }
}
