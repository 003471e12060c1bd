/*
 * Decodes a JSON reply into a list of FavoriteRelation values with decodeList and the
 * FavoriteRelation.json decoder, as an RxJava Function for map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.FavoriteRelation
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object FavoriteRelationsOfMapper : Function<Json, List<FavoriteRelation>> {
    override fun apply(json: Json): List<FavoriteRelation> {
        return json.decodeList(FavoriteRelation.json)
    }
}
