/*
 * Turns a top-level JSON array into a list of crew id strings, one per element.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object CrewsFollowedByTokenMapper : Function<Json, List<String>> {
    override fun apply(json: Json): List<String> {
        // A payload that is not an array throws a plain Exception, not a MucoError.
        val jsonArray: Json.Array = json.jsonArray ?: throw Exception("Missing array in json object")

        // Each element's "crew_id" integer becomes its decimal text, so 42 becomes "42".
        return jsonArray.toList().map { obj ->
            obj["crew_id"].int.toString()
        }
    }
}
