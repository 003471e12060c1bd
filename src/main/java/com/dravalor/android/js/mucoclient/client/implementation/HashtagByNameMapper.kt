/*
 * Decodes a JSON reply into one Hashtag through the Hashtag.json decoder, as an RxJava Function
 * for operators such as map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.Hashtag
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object HashtagByNameMapper : Function<Json, Hashtag> {
    override fun apply(json: Json): Hashtag {
        return json.decode(Hashtag.json)
    }
}
