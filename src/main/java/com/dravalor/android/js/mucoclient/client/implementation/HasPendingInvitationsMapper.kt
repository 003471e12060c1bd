/*
 * Gives true only for a JSON array with at least one element; an empty array or non-array gives
 * false.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object HasPendingInvitationsMapper : Function<Json, Boolean> {
    override fun apply(json: Json): Boolean {
        val data = json.jsonArray
        return (data != null && data.count() > 0)
    }
}
