/*
 * Models an invitation to a crew and its Json conversion. fromJson requires a numeric id, reads
 * the optional crew, sender and recipient ids and the sent date, and maps the status text through
 * parse. toJson writes the status using the enum's value and the date using encodeDate.
 */
package com.dravalor.android.js.mucoclient.models

import com.dravalor.android.js.mucoclient.MucoError
import com.dravalor.android.js.mucoclient.serialization.Json
import com.dravalor.android.js.mucoclient.serialization.JsonDecoder
import com.dravalor.android.js.mucoclient.serialization.JsonEncoder
import com.dravalor.android.js.mucoclient.serialization.decodeDate
import com.dravalor.android.js.mucoclient.serialization.encodeDate

import java.util.Date

data class CrewInvitation(
    val id: String,
    val crewId: String?,
    val sentToId: String?,
    val sentById: String?,
    val status: InvitationStatus?,
    val dateSent: Date?
) {
    companion object json : JsonDecoder<CrewInvitation>, JsonEncoder<CrewInvitation> {

        override fun toJson(t: CrewInvitation): Json =
            Json.Object().apply {
                set("id", t.id)
                set("crew_id", t.crewId)
                set("sent_to_id", t.sentToId)
                set("sent_by_id", t.sentById)
                set("status", t.status?.value)
                set("date_sent", t.dateSent?.let { Json.encodeDate(it) })
            }

        /**
         * A missing status becomes "", which parse turns into PENDING. A decoded invitation
         * therefore always has a non-null status, even though the property type allows null.
         */
        override fun fromJson(json: Json): CrewInvitation =
            CrewInvitation(
                // the id arrives as a number and is kept as a string
                id = json["id"].int?.toString() ?: throw MucoError.MALFORMED_JSON(),
                crewId = json["crew_id"].string,
                sentToId = json["sent_to_id"].string,
                sentById = json["sent_by_id"].string,
                status = parse(json["status"].string ?: ""),
                dateSent = json["date_sent"].decodeDate()
            )

        /**
         * Matching is exact and case-sensitive, and any other text falls back to PENDING rather
         * than failing. For example, "Accepted", "expired" and "" all yield PENDING.
         */
        fun parse(status: String): InvitationStatus =
            when (status) {
                "pending" -> InvitationStatus.PENDING
                "declined" -> InvitationStatus.DECLINED
                "accepted" -> InvitationStatus.ACCEPTED
                "cancelled" -> InvitationStatus.CANCELLED
                else -> InvitationStatus.PENDING
            }
    }
}
