/*
 * Pairs a user with an optional crew invitation and converts both to and from Json, handing each
 * nested object to the User and CrewInvitation codecs.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder

data class InvitationUserInfo(
    var user: User,
    var invitation: CrewInvitation?
) {
    companion object json : JsonDecoder<InvitationUserInfo>, JsonEncoder<InvitationUserInfo> {
        override fun fromJson(json: Json): InvitationUserInfo {
            // An invitation equal to Json.Null becomes null here and never reaches the
            // CrewInvitation decoder; the user field gets no such check.
            return InvitationUserInfo(
                json["user"].decode(User.json),
                if (json["invitation"] == Json.Null) null else json["invitation"].decode(CrewInvitation.json)
            )
        }

        override fun toJson(t: InvitationUserInfo): Json = Json.Object().apply {
            set("user", Json.encode(t.user, User.json))
            set("invitation", t.invitation?.let { Json.encode(it, CrewInvitation.json) })
        }
    }
}
