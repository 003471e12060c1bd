/*
 * Decodes a JSON reply into a list of BlockedUserRelation values with decodeList and the
 * BlockedUserRelation.json decoder, as an RxJava Function for map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.BlockedUserRelation
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object BlockedUsersOfMapper : Function<Json, List<BlockedUserRelation>> {
    override fun apply(json: Json): List<BlockedUserRelation> {
        return json.decodeList(BlockedUserRelation.json)
    }
}
