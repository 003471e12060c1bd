/*
 * Pairs a crew with an optional invitation and encodes each one through its own companion codec
 * under the "crew" and "invitation" keys.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder

data class CrewInvitationEnvelope(
    var crew: Crew,
    var invitation: CrewInvitation?
) {
    companion object json : JsonDecoder<CrewInvitationEnvelope>, JsonEncoder<CrewInvitationEnvelope> {

        override fun toJson(t: CrewInvitationEnvelope): Json =
            Json.Object().apply {
                set("crew", Json.encode(t.crew, Crew))
                set("invitation", t.invitation?.let { Json.encode(it, CrewInvitation) })
            }

        /**
         * If the crew does not decode, the !! throws a NullPointerException. The invitation is
         * decoded only when its value is not Json.Null and is null otherwise.
         */
        override fun fromJson(json: Json): CrewInvitationEnvelope =
            CrewInvitationEnvelope(
                crew = json["crew"].decode(Crew)!!,
                invitation = if (json["invitation"] != Json.Null) json["invitation"].decode(CrewInvitation) else null
            )
    }
}
