package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder

data class ActivityResponse(
    val currentPage: Int?,
    val pageTotal: Int?,
    val resultsTotal: Int?,
    val results: List<Activity>?
) {
    companion object json : JsonDecoder<ActivityResponse> {
        /**
         * Reads "id" when present; it may be absent on paged responses, and the id is never
         * stored.
         */
        override fun fromJson(json: Json): ActivityResponse {
            val id = json["id"].int
            // Paging fields stay null when absent; they are not defaulted to zero.
            return ActivityResponse(
                json["current_page"].int,
                json["page_total"].int,
                json["results_total"].int,
                json["results"].decodeList(Activity.json)
            )
        }
    }
}
