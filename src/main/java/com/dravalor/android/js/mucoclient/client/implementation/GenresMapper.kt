/*
 * Decodes a JSON reply into a list of Genre values with decodeList and the Genre.json decoder, for
 * RxJava map.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.models.Genre
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object GenresMapper : Function<Json, List<Genre>> {
    override fun apply(json: Json): List<Genre> {
        return json.decodeList(Genre.json)
    }
}
