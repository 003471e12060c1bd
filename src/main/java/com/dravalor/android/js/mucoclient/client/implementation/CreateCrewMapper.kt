/*
 * Decodes a JSON reply into one Crew through the Crew.json decoder, as an RxJava Function for
 * operators such as map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.Crew
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object CreateCrewMapper : Function<Json, Crew> {
    override fun apply(json: Json): Crew {
        return json.decode(Crew.json)
    }
}
