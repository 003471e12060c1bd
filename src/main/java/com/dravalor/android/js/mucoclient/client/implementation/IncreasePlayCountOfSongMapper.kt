/*
 * Returns the reply's "plays" integer as the new play count, throwing MucoError.MALFORMED_JSON
 * when that field yields no integer.
 */
package com.dravalor.android.js.mucoclient.client.implementation

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json

import io.reactivex.functions.Function

internal object IncreasePlayCountOfSongMapper : Function<Json, Int> {
    override fun apply(json: Json): Int {
        return json["plays"].int ?: throw MucoError.MALFORMED_JSON()
    }
}
