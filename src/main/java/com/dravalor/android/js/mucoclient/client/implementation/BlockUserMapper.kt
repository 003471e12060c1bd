/*
 * Decodes a JSON reply into one BlockedUserRelation through its json decoder, as an RxJava
 * Function for operators such as map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.BlockedUserRelation
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object BlockUserMapper : Function<Json, BlockedUserRelation> {
    override fun apply(json: Json): BlockedUserRelation {
        return json.decode(BlockedUserRelation.json)
    }
}
